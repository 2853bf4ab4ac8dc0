/*
 * Fills FansUserInfoFragment's view fields from an inflated layout, finding each by id and
 * checking its type, then releases them in unbind. The constructor must run after inflation, since
 * any id missing from the view makes findRequiredViewAsType throw. unbind clears exactly the
 * fields the constructor set, and only once: the stored target is nulled first, so a repeat call
 * throws IllegalStateException.
 */
package solderel.topya.Modules.player.fans;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

public class FansUserInfoFragment_ViewBinding implements Unbinder {
  private FansUserInfoFragment target;

  public FansUserInfoFragment_ViewBinding(FansUserInfoFragment target, View source) {
    // Kept so unbind can reach the same fragment later.
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
    // Here tabs is a LinearLayout, unlike the tab strip bound for FansFragment, so the two
    // fragments declare different types for their tabs field.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", LinearLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.imageProfile = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'imageProfile'", ImageView.class);
    target.imageCountryFlag = Utils.findRequiredViewAsType(source, R.id.country_flag, "field 'imageCountryFlag'", ImageView.class);
    target.imageBadge = Utils.findRequiredViewAsType(source, R.id.badge_image, "field 'imageBadge'", ImageView.class);
    // Several ids differ from their field names, such as button for addFanBtn, past_tab_txt for
    // past_tab_text and players_name for fanName; the quoted label only names the field in the
    // error message.
    target.addFanBtn = Utils.findRequiredViewAsType(source, R.id.button, "field 'addFanBtn'", Button.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'linearLayout'", LinearLayout.class);
    target.fansTab = Utils.findRequiredViewAsType(source, R.id.fans_tab, "field 'fansTab'", TextView.class);
    target.open_tab_txt = Utils.findRequiredViewAsType(source, R.id.open_tab_txt, "field 'open_tab_txt'", TextView.class);
    target.past_tab_text = Utils.findRequiredViewAsType(source, R.id.past_tab_txt, "field 'past_tab_text'", TextView.class);
    target.open_count = Utils.findRequiredViewAsType(source, R.id.open_count, "field 'open_count'", TextView.class);
    target.past_count = Utils.findRequiredViewAsType(source, R.id.past_count, "field 'past_count'", TextView.class);
    target.openTab = Utils.findRequiredViewAsType(source, R.id.open_tab, "field 'openTab'", RelativeLayout.class);
    target.pastTab = Utils.findRequiredViewAsType(source, R.id.past_tab, "field 'pastTab'", RelativeLayout.class);
    target.open_icon = Utils.findRequiredViewAsType(source, R.id.open_icon, "field 'open_icon'", ImageView.class);
    target.past_icon = Utils.findRequiredViewAsType(source, R.id.past_icon, "field 'past_icon'", ImageView.class);
    // fanName, fansCountry and clubName come from ids named players_name and textViewInfo..., not
    // after the fields, so a search by field name will not find their layout entries.
    target.fanName = Utils.findRequiredViewAsType(source, R.id.players_name, "field 'fanName'", TextView.class);
    target.fansCountry = Utils.findRequiredViewAsType(source, R.id.textViewInfoCountry, "field 'fansCountry'", TextView.class);
    target.clubName = Utils.findRequiredViewAsType(source, R.id.textViewInfoClub, "field 'clubName'", TextView.class);
    target.playerGoals = Utils.findRequiredViewAsType(source, R.id.player_goals, "field 'playerGoals'", TextView.class);
    target.playerPoints = Utils.findRequiredViewAsType(source, R.id.player_points, "field 'playerPoints'", TextView.class);
    target.playerBadges = Utils.findRequiredViewAsType(source, R.id.player_badges, "field 'playerBadges'", TextView.class);
  }

  @Override
  public void unbind() {
    FansUserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears in the same order as binding; any field added to the constructor needs a matching
    // line here so the fragment drops that view after unbind.
    target.mToolbar = null;
    target.tabs = null;
    target.pager = null;
    target.imageProfile = null;
    target.imageCountryFlag = null;
    target.imageBadge = null;
    target.addFanBtn = null;
    target.linearLayout = null;
    target.fansTab = null;
    target.open_tab_txt = null;
    target.past_tab_text = null;
    target.open_count = null;
    target.past_count = null;
    target.openTab = null;
    target.pastTab = null;
    target.open_icon = null;
    target.past_icon = null;
    target.fanName = null;
    target.fansCountry = null;
    target.clubName = null;
    target.playerGoals = null;
    target.playerPoints = null;
    target.playerBadges = null;
  }
}
