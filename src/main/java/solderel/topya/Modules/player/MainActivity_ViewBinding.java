/*
 * Connects MainActivity's view fields and submenu click handlers to views in a source view, and
 * undoes both in unbind. Five submenu views get DebouncingOnClickListener wrappers that call the
 * matching MainActivity method. Each clicked view is kept in one of the view7f0a... fields so
 * unbind can detach its listener later. Three of those views are also stored on the activity,
 * while the find-fans and invite-code entries exist only as listeners. bottomNavigation is the one
 * optional lookup, so it may be null when the layout lacks that view.
 */
package solderel.topya.Modules.player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.menu.BottomNavigation;
import solderel.topya.components.toolbar.ToolbarModule;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Each of these five fields holds one clicked view, paired by the assignments below; for
   * example, view7f0a04db takes submenu_vote.
   */
  private View view7f0a04db;

  private View view7f0a04d4;

  private View view7f0a04d6;

  private View view7f0a04d9;

  private View view7f0a04d2;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
    // Returns null instead of throwing when the layout has no navigation view, so MainActivity
    // must handle a null bottomNavigation.
    target.bottomNavigation = Utils.findOptionalViewAsType(source, R.id.navigation, "field 'bottomNavigation'", BottomNavigation.class);
    target.bottomNavPlus = Utils.findRequiredViewAsType(source, R.id.lay_bottom_nav_plus, "field 'bottomNavPlus'", RelativeLayout.class);
    // The view is looked up once, then cast for the field, while the uncast view is kept for
    // attaching and later detaching its listener.
    view = Utils.findRequiredView(source, R.id.submenu_vote, "field 'submenuVote' and method 'call_vote'");
    target.submenuVote = Utils.castView(view, R.id.submenu_vote, "field 'submenuVote'", TextView.class);
    view7f0a04db = view;
    // Clicks go through a shared debounce gate that reopens on the next main-thread pass, so a
    // fast double tap runs call_vote once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call_vote(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submenu_add_parent, "field 'submenuAddParent' and method 'invite_sponsor'");
    target.submenuAddParent = Utils.castView(view, R.id.submenu_add_parent, "field 'submenuAddParent'", TextView.class);
    view7f0a04d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // invite_sponsor takes no argument, so the clicked view is dropped here, as it is for
        // call_profile_settings_submenu below.
        target.invite_sponsor();
      }
    });
    view = Utils.findRequiredView(source, R.id.submenu_share_fundraiser, "field 'submenuShareFundraiser' and method 'call_share_fundraiser'");
    target.submenuShareFundraiser = Utils.castView(view, R.id.submenu_share_fundraiser, "field 'submenuShareFundraiser'", TextView.class);
    view7f0a04d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call_share_fundraiser(p0);
      }
    });
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawerLayout'", DrawerLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    // No activity field is set for this view; it is reachable only through view7f0a04d6 for its
    // listener.
    view = Utils.findRequiredView(source, R.id.submenu_find_fans, "method 'call_find_fans'");
    view7f0a04d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call_find_fans(p0);
      }
    });
    // Clicking the add-invite-code entry runs call_profile_settings_submenu.
    view = Utils.findRequiredView(source, R.id.submenu_add_invite_code, "method 'call_profile_settings_submenu'");
    view7f0a04d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call_profile_settings_submenu();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Same guard as in every unbind here: target is cleared first, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.bottomNavigation = null;
    target.bottomNavPlus = null;
    target.submenuVote = null;
    target.submenuAddParent = null;
    target.submenuShareFundraiser = null;
    target.drawerLayout = null;
    target.container = null;

    // Removing each listener drops the wrapper's reference to the activity, and nulling the field
    // releases the view.
    view7f0a04db.setOnClickListener(null);
    view7f0a04db = null;
    view7f0a04d4.setOnClickListener(null);
    view7f0a04d4 = null;
    view7f0a04d9.setOnClickListener(null);
    view7f0a04d9 = null;
    view7f0a04d6.setOnClickListener(null);
    view7f0a04d6 = null;
    view7f0a04d2.setOnClickListener(null);
    view7f0a04d2 = null;
  }
}
