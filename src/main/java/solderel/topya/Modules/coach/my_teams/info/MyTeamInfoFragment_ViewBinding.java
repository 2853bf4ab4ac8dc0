/*
 * Connects MyTeamInfoFragment's four view fields to the views in its inflated layout and clears
 * them on unbind. The fragment's onCreateView gets this binding through ButterKnife.bind, and its
 * onDestroyView calls unbind.
 */
package solderel.topya.Modules.coach.my_teams.info;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.views.PagerSlidingTabStrip;

public class MyTeamInfoFragment_ViewBinding implements Unbinder {
  private MyTeamInfoFragment target;

  public MyTeamInfoFragment_ViewBinding(MyTeamInfoFragment target, View source) {
    this.target = target;

    // The toolbar is found as a ToolbarModule and the tabs as a PagerSlidingTabStrip. A missing
    // id, or a different view class in the layout, makes construction throw.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.textRightOfTabs = Utils.findRequiredViewAsType(source, R.id.textRightOfTabs, "field 'textRightOfTabs'", TextView.class);
  }

  @Override
  public void unbind() {
    MyTeamInfoFragment target = this.target;
    // Unbinding twice throws, so onDestroyView must run only once per onCreateView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.pager = null;
    target.tabs = null;
    target.textRightOfTabs = null;
  }
}
