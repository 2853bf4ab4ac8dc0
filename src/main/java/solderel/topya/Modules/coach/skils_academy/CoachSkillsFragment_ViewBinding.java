/*
 * Connects the toolbar, view pager, tab strip and side label of a CoachSkillsFragment to views in
 * its layout, and fails with an exception naming the field if an id is missing or has another
 * class. unbind forgets the target and nulls the four fields; calling it again throws.
 */
package solderel.topya.Modules.coach.skils_academy;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.views.PagerSlidingTabStrip;

public class CoachSkillsFragment_ViewBinding implements Unbinder {
  private CoachSkillsFragment target;

  public CoachSkillsFragment_ViewBinding(CoachSkillsFragment target, View source) {
    this.target = target;

    // ToolbarModule and PagerSlidingTabStrip are the app's own view classes, so the layout must
    // declare those types at these ids.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.textRightOfTabs = Utils.findRequiredViewAsType(source, R.id.textRightOfTabs, "field 'textRightOfTabs'", TextView.class);
  }

  @Override
  public void unbind() {
    CoachSkillsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.pager = null;
    target.tabs = null;
    target.textRightOfTabs = null;
  }
}
