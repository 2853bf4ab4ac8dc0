/*
 * Sets the four bound view fields of PlayerInfoFragmentThree from an inflated layout and sets them
 * back to null on unbind.
 */
package solderel.topya.Modules.coach.my_teams.info.playerInfo;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class PlayerInfoFragmentThree_ViewBinding implements Unbinder {
    private PlayerInfoFragmentThree target;

    /**
     * Each lookup throws if the layout lacks the id or the view has the wrong type, so the layout
     * must contain all four views.
     */
    public PlayerInfoFragmentThree_ViewBinding(PlayerInfoFragmentThree target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.filterTxt = Utils.findRequiredViewAsType(source, R.id.filterTxt, "field 'filterTxt'", AutoCompleteTextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        PlayerInfoFragmentThree target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this binding no longer holds
        // the fragment.
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.filterTxt = null;
        target.mProgressBar = null;
    }
}
