/*
 * Connects CoachMyTeamsFragment's toolbar, tab strip, pager and the two text views beside the tabs
 * to the inflated layout, and releases them. unbind can run once per binding, because the target
 * is cleared.
 */
package solderel.topya.Modules.coach.my_teams;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.views.PagerSlidingTabStrip;

public class CoachMyTeamsFragment_ViewBinding implements Unbinder {
  private CoachMyTeamsFragment target;

  public CoachMyTeamsFragment_ViewBinding(CoachMyTeamsFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    // The fields named createTeamTxt and createContestTxt take the views whose ids are
    // textRightOfTabs and textRightEndOfTabs.
    target.createTeamTxt = Utils.findRequiredViewAsType(source, R.id.textRightOfTabs, "field 'createTeamTxt'", TextView.class);
    target.createContestTxt = Utils.findRequiredViewAsType(source, R.id.textRightEndOfTabs, "field 'createContestTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    CoachMyTeamsFragment target = this.target;
    // A second unbind finds the target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tabs = null;
    target.pager = null;
    target.createTeamTxt = null;
    target.createContestTxt = null;
  }
}
