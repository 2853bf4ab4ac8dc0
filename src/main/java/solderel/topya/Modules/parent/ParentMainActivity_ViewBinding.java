/*
 * Connects ParentMainActivity to its toolbar, bottom navigation, drawer, container and submenu
 * views, and routes four submenu clicks to the activity's handler methods. The one-argument
 * constructor uses the window's decor view as the root for every lookup. The clickable views are
 * kept in fields so unbind can remove their listeners. unbind also nulls the activity's view
 * fields and throws if it is called a second time.
 */
package solderel.topya.Modules.parent;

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

public class ParentMainActivity_ViewBinding implements Unbinder {
  private ParentMainActivity target;

  /**
   * Clickable views are kept only so unbind can detach their listeners later.
   */
  private View shareFundraiserView;

  private View voteView;

  private View addKidView;

  private View activityFeedView;

  public ParentMainActivity_ViewBinding(ParentMainActivity target) {
    // Searching from the decor view covers the whole window, so the content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ParentMainActivity_ViewBinding(final ParentMainActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'bottomNavigation'", BottomNavigation.class);
    target.bottomNavPlus = Utils.findRequiredViewAsType(source, R.id.lay_bottom_nav_plus, "field 'bottomNavPlus'", RelativeLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawerLayout'", DrawerLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    // The description names both the field and the click method, and it is used in the error if
    // the ID is missing.
    view = Utils.findRequiredView(source, R.id.submenu_share_fundraiser, "field 'submenuShareFundraiser' and method 'call_share_fundraiser'");
    // The same view found above is checked to be a TextView before it is assigned to the field.
    target.submenuShareFundraiser = Utils.castView(view, R.id.submenu_share_fundraiser, "field 'submenuShareFundraiser'", TextView.class);
    shareFundraiserView = view;
    // DebouncingOnClickListener drops repeated taps that come in quick succession, so one tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Only this handler receives the clicked view; the other three handlers take no arguments.
        target.call_share_fundraiser(clicked);
      }
    });
    // This entry has a click binding but no activity field, so only the listener is set up.
    view = Utils.findRequiredView(source, R.id.submenu_vote, "method 'call_vote'");
    voteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.call_vote();
      }
    });
    view = Utils.findRequiredView(source, R.id.submenu_add_kid, "method 'call_add_kids'");
    addKidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.call_add_kids();
      }
    });
    view = Utils.findRequiredView(source, R.id.submenu_activity_feed, "method 'call_activity_feed'");
    activityFeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.call_activity_feed();
      }
    });
  }

  @Override
  public void unbind() {
    ParentMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.bottomNavigation = null;
    target.bottomNavPlus = null;
    target.drawerLayout = null;
    target.container = null;
    target.submenuShareFundraiser = null;

    // Removing each listener drops the anonymous listener's reference to the activity before the
    // view fields are nulled.
    shareFundraiserView.setOnClickListener(null);
    shareFundraiserView = null;
    voteView.setOnClickListener(null);
    voteView = null;
    addKidView.setOnClickListener(null);
    addKidView = null;
    activityFeedView.setOnClickListener(null);
    activityFeedView = null;
  }
}
