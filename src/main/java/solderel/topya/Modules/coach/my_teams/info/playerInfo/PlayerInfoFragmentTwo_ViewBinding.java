/*
 * Connects the player highlights fragment's four view fields to the views with the matching ids in
 * the inflated layout. Utils.findRequiredViewAsType throws if a view is missing or has the wrong
 * type. unbind sets all four fields back to null, and a second unbind throws because target has
 * already been cleared.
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

public class PlayerInfoFragmentTwo_ViewBinding implements Unbinder {
  private PlayerInfoFragmentTwo target;

  public PlayerInfoFragmentTwo_ViewBinding(PlayerInfoFragmentTwo target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.filterTxt = Utils.findRequiredViewAsType(source, R.id.filterTxt, "field 'filterTxt'", AutoCompleteTextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PlayerInfoFragmentTwo target = this.target;
    // A cleared target means unbind has already run, so a second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.filterTxt = null;
    target.mProgressBar = null;
  }
}
