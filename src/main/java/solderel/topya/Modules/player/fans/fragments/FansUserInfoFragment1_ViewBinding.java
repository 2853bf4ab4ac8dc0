/*
 * Finds the four views that FansUserInfoFragment1 marks with BindView in its inflated layout and
 * stores each in the matching public field. unbind nulls them again. ButterKnife.bind in
 * onCreateView creates this binding and onDestroyView calls unbind, so these fields hold views
 * only between those calls.
 */
package solderel.topya.Modules.player.fans.fragments;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class FansUserInfoFragment1_ViewBinding implements Unbinder {
    private FansUserInfoFragment1 target;

    public FansUserInfoFragment1_ViewBinding(FansUserInfoFragment1 target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(
                        source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(
                        source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.bottomProgressBar = Utils.findRequiredViewAsType(
                        source, R.id.progressBarBottom, "field 'bottomProgressBar'", ProgressBar.class);
        // progressBar and progressBarBottom are separate ids: the first is shown during the
        // initial load, the second during paging.
        target.mProgressBar = Utils.findRequiredViewAsType(
                        source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        FansUserInfoFragment1 target = this.target;
        // Throws on a second unbind, so each binding is released once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.bottomProgressBar = null;
        target.mProgressBar = null;
    }
}
