/*
 * Finds the leaderboard screen's views by id and stores them in the fragment's fields when
 * constructed, and sets the same fields back to null in unbind. Every lookup except the
 * swipe-refresh layout is required and fails at once with the field name if the view is absent or
 * of another class. The filterTxt bound here is the label the row adapter reads through
 * LeaderBoardFragment.getInstance() to detect the global leaderboard.
 */
package solderel.topya.Modules.player.leaderboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

public class LeaderBoardFragment_ViewBinding implements Unbinder {
  private LeaderBoardFragment target;

  public LeaderBoardFragment_ViewBinding(LeaderBoardFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    // After unbind this field is null, so the adapter's read of it throws and the adapter falls
    // back to showing usernames.
    target.filterTxt = Utils.findRequiredViewAsType(source, R.id.filterTxt, "field 'filterTxt'", TextView.class);
    // Optional lookup: when the layout has no such view, mSwipeRefreshLayout is null rather than
    // the constructor failing.
    target.mSwipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.txtNoResults = Utils.findRequiredViewAsType(source, R.id.txtNoResults, "field 'txtNoResults'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // A second list, separate from the main one, with its own id.
    target.listMyPosition = Utils.findRequiredViewAsType(source, R.id.listMyPosition, "field 'listMyPosition'", RecyclerView.class);
    target.layFilters = Utils.findRequiredViewAsType(source, R.id.layFilters, "field 'layFilters'", LinearLayout.class);
    target.layFilterRowOne = Utils.findRequiredViewAsType(source, R.id.layFilterRowOne, "field 'layFilterRowOne'", LinearLayout.class);
    target.filterOverall = Utils.findRequiredViewAsType(source, R.id.filterOverall, "field 'filterOverall'", TextView.class);
    // Field names and ids differ in places: filterAge feeds filterMyAge and filterTeam feeds
    // filterMyTeam.
    target.filterMyAge = Utils.findRequiredViewAsType(source, R.id.filterAge, "field 'filterMyAge'", TextView.class);
    target.filterGender = Utils.findRequiredViewAsType(source, R.id.filterGender, "field 'filterGender'", TextView.class);
    target.filterMyTeam = Utils.findRequiredViewAsType(source, R.id.filterTeam, "field 'filterMyTeam'", TextView.class);
    target.layFilterRowTwo = Utils.findRequiredViewAsType(source, R.id.layFilterRowTwo, "field 'layFilterRowTwo'", LinearLayout.class);
    target.filterThisWeek = Utils.findRequiredViewAsType(source, R.id.filterThisWeek, "field 'filterThisWeek'", TextView.class);
    target.filterThisMonth = Utils.findRequiredViewAsType(source, R.id.filterThisMonth, "field 'filterThisMonth'", TextView.class);
    target.filterAllTime = Utils.findRequiredViewAsType(source, R.id.filterAllTime, "field 'filterAllTime'", TextView.class);
    target.filterLastWeek = Utils.findRequiredViewAsType(source, R.id.filterLastWeek, "field 'filterLastWeek'", TextView.class);
    target.filterLastMonth = Utils.findRequiredViewAsType(source, R.id.filterLastMonth, "field 'filterLastMonth'", TextView.class);
    target.layMyPosition = Utils.findRequiredViewAsType(source, R.id.layMyPosition, "field 'layMyPosition'", LinearLayout.class);
    target.showMyPositionListBtn = Utils.findRequiredViewAsType(source, R.id.showMyPositionListBtn, "field 'showMyPositionListBtn'", LinearLayout.class);
    target.layGlobalPosition = Utils.findRequiredViewAsType(source, R.id.layGlobalPosition, "field 'layGlobalPosition'", RelativeLayout.class);
    target.totalRaised = Utils.findRequiredViewAsType(source, R.id.totalRaised, "field 'totalRaised'", TextView.class);
    target.iconDollarMedal = Utils.findRequiredViewAsType(source, R.id.iconDollarMedal, "field 'iconDollarMedal'", ImageView.class);
    target.iconPoints = Utils.findRequiredViewAsType(source, R.id.iconPoints, "field 'iconPoints'", ImageView.class);
  }

  @Override
  public void unbind() {
    LeaderBoardFragment target = this.target;
    // Only one unbind is allowed; target is cleared right after this check, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mProgressBar = null;
    target.filterTxt = null;
    target.mSwipeRefreshLayout = null;
    target.txtNoResults = null;
    target.mRecyclerView = null;
    target.listMyPosition = null;
    target.layFilters = null;
    target.layFilterRowOne = null;
    target.filterOverall = null;
    target.filterMyAge = null;
    target.filterGender = null;
    target.filterMyTeam = null;
    target.layFilterRowTwo = null;
    target.filterThisWeek = null;
    target.filterThisMonth = null;
    target.filterAllTime = null;
    target.filterLastWeek = null;
    target.filterLastMonth = null;
    target.layMyPosition = null;
    target.showMyPositionListBtn = null;
    target.layGlobalPosition = null;
    target.totalRaised = null;
    target.iconDollarMedal = null;
    target.iconPoints = null;
  }
}
