/*
 * Binds the toolbar, tab strip and pager of CoachProfileSettings from the inflated view by id, and
 * nulls them on unbind. Any missing id or wrong view type throws during binding, and unbinding
 * twice throws IllegalStateException because target is cleared the first time.
 */
package solderel.topya.Modules.coach.profile;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.views.PagerSlidingTabStrip;

public class CoachProfileSettings_ViewBinding implements Unbinder {
  private CoachProfileSettings target;

  @UiThread
  public CoachProfileSettings_ViewBinding(CoachProfileSettings target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    // The pager bound here is the one the tab strip and the two-tab adapter are expected to drive.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CoachProfileSettings target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tabs = null;
    target.pager = null;
  }
}
