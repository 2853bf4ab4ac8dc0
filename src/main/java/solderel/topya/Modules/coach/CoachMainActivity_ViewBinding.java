/*
 * Binds a CoachMainActivity's layout views into the activity's fields and connects five submenu
 * TextViews to activity methods; unbind undoes both. The one-argument constructor takes the
 * window's decor view as the lookup root and hands off to the two-argument one, which finds each
 * id under that root and checks its type. The layout must already be set on the activity, or the
 * required lookups fail. unbind may be called once: a second call throws IllegalStateException
 * because target is already null.
 */
package solderel.topya.Modules.coach;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.menu.BottomNavigation;
import solderel.topya.components.toolbar.ToolbarModule;

/**
 * Created by ButterKnife.bind for a CoachMainActivity. It keeps the five clickable submenu views
 * in fields so that unbind can detach their listeners.
 */
public class CoachMainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its null state to detect a repeated call.
   */
  private CoachMainActivity target;

  /**
   * Quick challenge submenu view, kept so unbind can clear its listener.
   */
  private View view7f0a04d9;

  /**
   * Team contest submenu view.
   */
  private View view7f0a04da;

  /**
   * Invite player submenu view.
   */
  private View view7f0a04d7;

  /**
   * Add team submenu view.
   */
  private View view7f0a04d5;

  /**
   * Add invite code submenu view.
   */
  private View view7f0a04d2;

  public CoachMainActivity_ViewBinding(CoachMainActivity target) {
    // The decor view covers the whole window, so every id in the activity's content is reachable
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public CoachMainActivity_ViewBinding(final CoachMainActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'bottomNavigation'", BottomNavigation.class);
    target.bottomNavPlus = Utils.findRequiredViewAsType(source, R.id.lay_bottom_nav_plus, "field 'bottomNavPlus'", RelativeLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    // The description string goes into the error message when the id is absent from source.
    view = Utils.findRequiredView(source, R.id.submenu_quick_challenge, "field 'submenuQuickChallenge' and method 'call_quick_challenge'");
    target.submenuQuickChallenge = Utils.castView(view, R.id.submenu_quick_challenge, "field 'submenuQuickChallenge'", TextView.class);
    view7f0a04d9 = view;
    // A debouncing listener drops rapid repeat taps, so a double tap runs call_quick_challenge
    // once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call_quick_challenge();
      }
    });
    view = Utils.findRequiredView(source, R.id.submenu_team_contest, "field 'submenuTeamContest' and method 'call_create_contest'");
    target.submenuTeamContest = Utils.castView(view, R.id.submenu_team_contest, "field 'submenuTeamContest'", TextView.class);
    view7f0a04da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call_create_contest();
      }
    });
    view = Utils.findRequiredView(source, R.id.submenu_invite_player, "field 'submenuInvitePlayer' and method 'call_invite_player_submenu'");
    target.submenuInvitePlayer = Utils.castView(view, R.id.submenu_invite_player, "field 'submenuInvitePlayer'", TextView.class);
    view7f0a04d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call_invite_player_submenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.submenu_add_team, "field 'submenuAddTeam' and method 'call_add_team'");
    target.submenuAddTeam = Utils.castView(view, R.id.submenu_add_team, "field 'submenuAddTeam'", TextView.class);
    view7f0a04d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call_add_team();
      }
    });
    // Taps on the add invite code entry run call_profile_settings_submenu.
    view = Utils.findRequiredView(source, R.id.submenu_add_invite_code, "field 'submenuAddInviteCode' and method 'call_profile_settings_submenu'");
    target.submenuAddInviteCode = Utils.castView(view, R.id.submenu_add_invite_code, "field 'submenuAddInviteCode'", TextView.class);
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
    CoachMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call fails at the check above.
    this.target = null;

    target.mToolbar = null;
    target.bottomNavigation = null;
    target.bottomNavPlus = null;
    target.container = null;
    target.submenuQuickChallenge = null;
    target.submenuTeamContest = null;
    target.submenuInvitePlayer = null;
    target.submenuAddTeam = null;
    target.submenuAddInviteCode = null;

    // Each anonymous listener captures target, so removing it stops the views from keeping the
    // activity reachable after unbind.
    view7f0a04d9.setOnClickListener(null);
    view7f0a04d9 = null;
    view7f0a04da.setOnClickListener(null);
    view7f0a04da = null;
    view7f0a04d7.setOnClickListener(null);
    view7f0a04d7 = null;
    view7f0a04d5.setOnClickListener(null);
    view7f0a04d5 = null;
    view7f0a04d2.setOnClickListener(null);
    view7f0a04d2 = null;
  }
}
