/*
 * Connects the three @BindView fields of FundraiserFragment to views in its layout and later
 * clears them; ButterKnife.bind finds this class by its name.
 */
package solderel.topya.Modules.Fundraiser;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.views.PagerSlidingTabStrip;

public class FundraiserFragment_ViewBinding implements Unbinder {
  private FundraiserFragment target;

  public FundraiserFragment_ViewBinding(FundraiserFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the ID is missing or the view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FundraiserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.mToolbar = null;
    target.tabs = null;
    target.pager = null;
  }
}
