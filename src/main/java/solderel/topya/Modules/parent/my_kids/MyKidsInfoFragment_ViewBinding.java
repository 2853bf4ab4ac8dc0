/*
 * Connects MyKidsInfoFragment's toolbar, tab strip and pager fields to the views with matching
 * ids, requiring each to exist and have the right type; unbind() sets them back to null.
 */
package solderel.topya.Modules.parent.my_kids;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.views.PagerSlidingTabStrip;

public class MyKidsInfoFragment_ViewBinding implements Unbinder {
  private MyKidsInfoFragment target;

  public MyKidsInfoFragment_ViewBinding(MyKidsInfoFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyKidsInfoFragment target = this.target;
    // Throws if unbind() is called twice, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tabs = null;
    target.pager = null;
  }
}
