/*
 * Connects a CoachMyTeamsInfoFragmentOne's list, pull-to-refresh, bottom progress bar, contests
 * area and tab views to fields on that fragment, and releases them again. The constructor resolves
 * eight views by resource id from the given root view and throws if any is missing or has the
 * wrong type. unbind nulls the same eight fields and can run only once.
 */
package solderel.topya.Modules.coach.my_teams.info;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class CoachMyTeamsInfoFragmentOne_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets this to null, which marks the bindings as cleared.
   */
  private CoachMyTeamsInfoFragmentOne target;

  public CoachMyTeamsInfoFragmentOne_ViewBinding(CoachMyTeamsInfoFragmentOne target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // The progressBar field is bound to the progressBarBottom id, not to an id named progressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarBottom, "field 'progressBar'", ProgressBar.class);
    target.layContests = Utils.findRequiredViewAsType(source, R.id.layContests, "field 'layContests'", LinearLayout.class);
    target.contestsBtn = Utils.findRequiredViewAsType(source, R.id.txtContests, "field 'contestsBtn'", TextView.class);
    target.statsBtn = Utils.findRequiredViewAsType(source, R.id.stats, "field 'statsBtn'", TextView.class);
    target.skillsBtn = Utils.findRequiredViewAsType(source, R.id.skills, "field 'skillsBtn'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CoachMyTeamsInfoFragmentOne target = this.target;
    // A repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.progressBar = null;
    target.layContests = null;
    target.contestsBtn = null;
    target.statsBtn = null;
    target.skillsBtn = null;
    target.tabs = null;
  }
}
