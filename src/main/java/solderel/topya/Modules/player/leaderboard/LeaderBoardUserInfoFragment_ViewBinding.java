/*
 * Connects the views of the player info layout to a LeaderBoardUserInfoFragment and later
 * disconnects them. The constructor finds 22 views by id in the inflated root and casts each to
 * its field's type. unbind sets the same 22 fields back to null, so the fragment holds no view
 * references after its view is gone.
 */
package solderel.topya.Modules.player.leaderboard;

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

public class LeaderBoardUserInfoFragment_ViewBinding implements Unbinder {
    private LeaderBoardUserInfoFragment target;

    /**
     * Each lookup throws if the id is missing from source or the view has a different class, so
     * every one of these ids must exist in the layout with the type shown.
     */
    public LeaderBoardUserInfoFragment_ViewBinding(LeaderBoardUserInfoFragment target, View source) {
        this.target = target;

        // The toolbar field has the project type ToolbarModule, so the view with id mToolbar must
        // be that class or a subclass.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", LinearLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.fansTab = Utils.findRequiredViewAsType(source, R.id.fans_tab, "field 'fansTab'", TextView.class);
        target.open_tab_txt = Utils.findRequiredViewAsType(source, R.id.open_tab_txt, "field 'open_tab_txt'", TextView.class);
        // The field name differs from its id here (past_tab_text is bound to past_tab_txt), so
        // renaming either one must keep the pair together.
        target.past_tab_text = Utils.findRequiredViewAsType(source, R.id.past_tab_txt, "field 'past_tab_text'", TextView.class);
        target.open_count = Utils.findRequiredViewAsType(source, R.id.open_count, "field 'open_count'", TextView.class);
        target.past_count = Utils.findRequiredViewAsType(source, R.id.past_count, "field 'past_count'", TextView.class);
        target.openTab = Utils.findRequiredViewAsType(source, R.id.open_tab, "field 'openTab'", RelativeLayout.class);
        target.pastTab = Utils.findRequiredViewAsType(source, R.id.past_tab, "field 'pastTab'", RelativeLayout.class);
        target.open_icon = Utils.findRequiredViewAsType(source, R.id.open_icon, "field 'open_icon'", ImageView.class);
        target.past_icon = Utils.findRequiredViewAsType(source, R.id.past_icon, "field 'past_icon'", ImageView.class);
        target.buttonAddFan = Utils.findRequiredViewAsType(source, R.id.button_add_fan, "field 'buttonAddFan'", Button.class);
        // The ids for imageProfile and imageBadge are profile_picture and badge_image, not names
        // matching the fields.
        target.imageProfile = Utils.findRequiredViewAsType(source, R.id.profile_picture, "field 'imageProfile'", ImageView.class);
        target.imageCountryFlag = Utils.findRequiredViewAsType(source, R.id.country_flag, "field 'imageCountryFlag'", ImageView.class);
        target.imageBadge = Utils.findRequiredViewAsType(source, R.id.badge_image, "field 'imageBadge'", ImageView.class);
        target.playersName = Utils.findRequiredViewAsType(source, R.id.players_name, "field 'playersName'", TextView.class);
        // playersCountry, clubName and playerPoints are bound to textViewInfoCountry,
        // textViewInfoClub and player_skillPoints.
        target.playersCountry = Utils.findRequiredViewAsType(source, R.id.textViewInfoCountry, "field 'playersCountry'", TextView.class);
        target.clubName = Utils.findRequiredViewAsType(source, R.id.textViewInfoClub, "field 'clubName'", TextView.class);
        target.playerGoals = Utils.findRequiredViewAsType(source, R.id.player_goals, "field 'playerGoals'", TextView.class);
        target.playerPoints = Utils.findRequiredViewAsType(source, R.id.player_skillPoints, "field 'playerPoints'", TextView.class);
        target.playerBadges = Utils.findRequiredViewAsType(source, R.id.player_badges, "field 'playerBadges'", TextView.class);
    }

    @Override
    public void unbind() {
        LeaderBoardUserInfoFragment target = this.target;
        // target is cleared before the fields, so a second unbind throws here instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This list must match the fields set in the constructor; a field left out would keep
        // pointing at a view from a destroyed layout.
        target.mToolbar = null;
        target.tabs = null;
        target.pager = null;
        target.fansTab = null;
        target.open_tab_txt = null;
        target.past_tab_text = null;
        target.open_count = null;
        target.past_count = null;
        target.openTab = null;
        target.pastTab = null;
        target.open_icon = null;
        target.past_icon = null;
        target.buttonAddFan = null;
        target.imageProfile = null;
        target.imageCountryFlag = null;
        target.imageBadge = null;
        target.playersName = null;
        target.playersCountry = null;
        target.clubName = null;
        target.playerGoals = null;
        target.playerPoints = null;
        target.playerBadges = null;
    }
}
