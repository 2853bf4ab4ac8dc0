/*
 * Connects LeaderBoardUserInfoFragment1's four view fields to views in an inflated layout. The
 * constructor looks each one up by id with Utils.findRequiredViewAsType, and unbind nulls them
 * again. The fragment gets this object from ButterKnife.bind and calls unbind in onDestroyView.
 */
package solderel.topya.Modules.player.leaderboard;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class LeaderBoardUserInfoFragment1_ViewBinding implements Unbinder {
  private LeaderBoardUserInfoFragment1 target;

  public LeaderBoardUserInfoFragment1_ViewBinding(LeaderBoardUserInfoFragment1 target, View source) {
    this.target = target;

    // The description string names the field in the failure message when a view is missing or has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarBottom, "field 'progressBar'", ProgressBar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    LeaderBoardUserInfoFragment1 target = this.target;
    // A second unbind call throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.progressBar = null;
    target.mProgressBar = null;
  }
}
