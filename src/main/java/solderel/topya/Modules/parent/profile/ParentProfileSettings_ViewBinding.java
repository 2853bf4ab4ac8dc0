/*
 * Finds the toolbar, tab strip and view pager of the ParentProfileSettings screen in its root
 * view, stores them in its fields, and clears them on unbind. Construction throws if any of the
 * three ids is missing or has another type. A second unbind throws IllegalStateException because
 * target is already null.
 */
package solderel.topya.Modules.parent.profile;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.views.PagerSlidingTabStrip;

public class ParentProfileSettings_ViewBinding implements Unbinder {
  private ParentProfileSettings target;

  public ParentProfileSettings_ViewBinding(ParentProfileSettings target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ParentProfileSettings target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tabs = null;
    target.pager = null;
  }
}
