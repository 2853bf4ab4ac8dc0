/*
 * Looks up the preview fragment's views in the inflated layout by id and assigns them to its
 * fields; unbind sets them back to null. The fragment creates this through ButterKnife.bind in
 * onCreateView and calls unbind in onDestroy.
 */
package solderel.topya.Modules.coach.skils_academy.quick_challenge;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

public class PreviewQuickChallengeFragment_ViewBinding implements Unbinder {
    private PreviewQuickChallengeFragment target;

    public PreviewQuickChallengeFragment_ViewBinding(PreviewQuickChallengeFragment target, View source) {
        this.target = target;

        // The toolbar lookup is optional, so a layout without that id leaves mToolbar null.
        target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", ToolbarModule.class);
        // Required lookups throw if the id is missing or the view has another type, so a wrong
        // layout fails during binding.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        PreviewQuickChallengeFragment target = this.target;
        // A second unbind throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mProgressBar = null;
    }
}
