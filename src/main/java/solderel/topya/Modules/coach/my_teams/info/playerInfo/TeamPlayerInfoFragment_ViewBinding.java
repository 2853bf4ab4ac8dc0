/*
 * Binds the fragment's view fields: the constructor looks up each id in the inflated view and
 * casts it to the field's type, and unbind sets the same fields back to null. ButterKnife.bind in
 * onCreateView creates this object, and onDestroyView calls unbind. With findRequiredViewAsType, a
 * layout that lacks one of these ids, or has it on a view of another type, throws while binding,
 * before the fragment can use any field.
 */
package solderel.topya.Modules.coach.my_teams.info.playerInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.views.PagerSlidingTabStrip;

public class TeamPlayerInfoFragment_ViewBinding implements Unbinder {
  private TeamPlayerInfoFragment target;

  @UiThread
  public TeamPlayerInfoFragment_ViewBinding(TeamPlayerInfoFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.playersName = Utils.findRequiredViewAsType(source, R.id.players_name, "field 'playersName'", TextView.class);
    target.playersCountry = Utils.findRequiredViewAsType(source, R.id.textViewInfoCountry, "field 'playersCountry'", TextView.class);
    target.clubName = Utils.findRequiredViewAsType(source, R.id.textViewInfoClub, "field 'clubName'", TextView.class);
    target.playerGoals = Utils.findRequiredViewAsType(source, R.id.player_goals, "field 'playerGoals'", TextView.class);
    target.playerPoints = Utils.findRequiredViewAsType(source, R.id.player_skillPoints, "field 'playerPoints'", TextView.class);
    target.playerBadges = Utils.findRequiredViewAsType(source, R.id.player_badges, "field 'playerBadges'", TextView.class);
    target.imageProfile = Utils.findRequiredViewAsType(source, R.id.profile_picture, "field 'imageProfile'", ImageView.class);
    target.imageCountryFlag = Utils.findRequiredViewAsType(source, R.id.country_flag, "field 'imageCountryFlag'", ImageView.class);
    target.tabsLayout = Utils.findRequiredViewAsType(source, R.id.tabsLayout, "field 'tabsLayout'", RelativeLayout.class);
    target.emptyProfileView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyProfileView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamPlayerInfoFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call finds it null and throws
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that touches these fields gets null, which is why late network
    // callbacks in the fragment check getView() first.
    target.mToolbar = null;
    target.tabs = null;
    target.pager = null;
    target.playersName = null;
    target.playersCountry = null;
    target.clubName = null;
    target.playerGoals = null;
    target.playerPoints = null;
    target.playerBadges = null;
    target.imageProfile = null;
    target.imageCountryFlag = null;
    target.tabsLayout = null;
    target.emptyProfileView = null;
  }
}
