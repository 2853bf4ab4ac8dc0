/*
 * Connects ParentMainHomeFragment's @BindView fields to views inside the inflated layout.
 * ButterKnife.bind finds this class by the target's class name plus "_ViewBinding" and creates it
 * with the fragment and its root view. The constructor fills all sixteen fields by id. unbind
 * later sets those same fields to null so the fragment stops referring to the views.
 */
package solderel.topya.Modules.parent;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

public class ParentMainHomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; that is also how a repeated unbind is
   * detected.
   */
  private ParentMainHomeFragment target;

  public ParentMainHomeFragment_ViewBinding(ParentMainHomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type; the quoted field name goes into that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
    target.mRecyclerViewBanner = Utils.findRequiredViewAsType(source, R.id.my_recycler_view_banner_pager, "field 'mRecyclerViewBanner'", ViewPager.class);
    target.progressBarBanner = Utils.findRequiredViewAsType(source, R.id.progressBarBanner, "field 'progressBarBanner'", ProgressBar.class);
    target.brandImageInFooter = Utils.findRequiredViewAsType(source, R.id.branded_logo, "field 'brandImageInFooter'", ImageView.class);
    target.row1MyTeams = Utils.findRequiredViewAsType(source, R.id.row1_coach, "field 'row1MyTeams'", LinearLayout.class);
    target.row2ActivityFeed = Utils.findRequiredViewAsType(source, R.id.row2_coach, "field 'row2ActivityFeed'", LinearLayout.class);
    target.row3SkillsPath = Utils.findRequiredViewAsType(source, R.id.row3_coach, "field 'row3SkillsPath'", LinearLayout.class);
    target.row4Leaderboards = Utils.findRequiredViewAsType(source, R.id.row4_coach, "field 'row4Leaderboards'", LinearLayout.class);
    target.row5HowToPlay = Utils.findRequiredViewAsType(source, R.id.row5_coach, "field 'row5HowToPlay'", LinearLayout.class);
    target.row6Store = Utils.findRequiredViewAsType(source, R.id.row6_parent, "field 'row6Store'", LinearLayout.class);
    target.rowVote = Utils.findRequiredViewAsType(source, R.id.row_vote, "field 'rowVote'", LinearLayout.class);
    // These four fields are plain View, so they are looked up without a type check.
    target.view3 = Utils.findRequiredView(source, R.id.view_3, "field 'view3'");
    target.view4 = Utils.findRequiredView(source, R.id.view_4, "field 'view4'");
    target.view6 = Utils.findRequiredView(source, R.id.view_6, "field 'view6'");
    target.viewVote = Utils.findRequiredView(source, R.id.view_vote, "field 'viewVote'");
    target.textMyTeams = Utils.findRequiredViewAsType(source, R.id.myTeamsTxtView, "field 'textMyTeams'", TextView.class);
  }

  @Override
  public void unbind() {
    ParentMainHomeFragment target = this.target;
    // A second unbind reaches this check, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the reference first, so the state counts as unbound even though the fields are nulled
    // below.
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerViewBanner = null;
    target.progressBarBanner = null;
    target.brandImageInFooter = null;
    target.row1MyTeams = null;
    target.row2ActivityFeed = null;
    target.row3SkillsPath = null;
    target.row4Leaderboards = null;
    target.row5HowToPlay = null;
    target.row6Store = null;
    target.rowVote = null;
    target.view3 = null;
    target.view4 = null;
    target.view6 = null;
    target.viewVote = null;
    target.textMyTeams = null;
  }
}
