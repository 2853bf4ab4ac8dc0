/*
 * Connects the four views of a list layout to a LeaderBoardUserInfoFragment2 and later disconnects
 * them. The constructor finds each view by id in the inflated root and stores it in the fragment's
 * field. unbind sets those fields back to null.
 */
package solderel.topya.Modules.player.leaderboard;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class LeaderBoardUserInfoFragment2_ViewBinding implements Unbinder {
    private LeaderBoardUserInfoFragment2 target;

    /**
     * Each lookup throws if the id is missing from source or the view has a different class, so
     * the layout must keep these four ids and types.
     */
    public LeaderBoardUserInfoFragment2_ViewBinding(LeaderBoardUserInfoFragment2 target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarBottom, "field 'progressBar'", ProgressBar.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        LeaderBoardUserInfoFragment2 target = this.target;
        // A binding can be released only once; target is cleared before the fields, so a second
        // call fails here without touching the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.progressBar = null;
        target.mProgressBar = null;
    }
}
