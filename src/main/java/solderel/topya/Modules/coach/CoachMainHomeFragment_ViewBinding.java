/*
 * Fills the ten view fields of a CoachMainHomeFragment from its inflated root and sets them back
 * to null on unbind. The constructor finds each id under source and checks it against the expected
 * type, failing when an id is missing or of another type. No listeners are kept here: the fragment
 * attaches its own row listeners in onCreateView, so unbind only clears fields. A second unbind
 * throws IllegalStateException.
 */
package solderel.topya.Modules.coach;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

public class CoachMainHomeFragment_ViewBinding implements Unbinder {
  private CoachMainHomeFragment target;

  /**
   * source must be the fragment's inflated root, as passed to ButterKnife.bind in onCreateView.
   */
  public CoachMainHomeFragment_ViewBinding(CoachMainHomeFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
    target.mRecyclerViewBanner = Utils.findRequiredViewAsType(source, R.id.my_recycler_view_banner_pager, "field 'mRecyclerViewBanner'", ViewPager.class);
    target.progressBarBanner = Utils.findRequiredViewAsType(source, R.id.progressBarBanner, "field 'progressBarBanner'", ProgressBar.class);
    target.brandImageInFooter = Utils.findRequiredViewAsType(source, R.id.branded_logo, "field 'brandImageInFooter'", ImageView.class);
    target.row1MyTeams = Utils.findRequiredViewAsType(source, R.id.row1_coach, "field 'row1MyTeams'", LinearLayout.class);
    target.row2ActivityFeed = Utils.findRequiredViewAsType(source, R.id.row2_coach, "field 'row2ActivityFeed'", LinearLayout.class);
    target.row3SkillsPath = Utils.findRequiredViewAsType(source, R.id.row3_coach, "field 'row3SkillsPath'", LinearLayout.class);
    target.row4Leaderboards = Utils.findRequiredViewAsType(source, R.id.row4_coach, "field 'row4Leaderboards'", LinearLayout.class);
    target.row5HowToPlay = Utils.findRequiredViewAsType(source, R.id.row5_coach, "field 'row5HowToPlay'", LinearLayout.class);
    target.rowVote = Utils.findRequiredViewAsType(source, R.id.row_vote, "field 'rowVote'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CoachMainHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind fails at the check above.
    this.target = null;

    // After these assignments the fragment's own null checks, such as on mToolbar in refreshInfo,
    // see null.
    target.mToolbar = null;
    target.mRecyclerViewBanner = null;
    target.progressBarBanner = null;
    target.brandImageInFooter = null;
    target.row1MyTeams = null;
    target.row2ActivityFeed = null;
    target.row3SkillsPath = null;
    target.row4Leaderboards = null;
    target.row5HowToPlay = null;
    target.rowVote = null;
  }
}
