/*
 * Fills the view fields of a VHChallenge holder from its row layout and empties them again on
 * request. The constructor looks up each view by resource id under the inflated row and writes it
 * straight into the holder's field, so those holder fields must stay non-private and in this
 * package. The instance keeps the holder as target until unbind clears every field and then the
 * target itself, which makes a second unbind fail instead of passing silently.
 */
package solderel.topya.Modules.player.fans.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class FansAdapter1$VHChallenge_ViewBinding implements Unbinder {
    private FansAdapter1.VHChallenge target;

    public FansAdapter1$VHChallenge_ViewBinding(FansAdapter1.VHChallenge target, View source) {
        this.target = target;

        // The optional lookup leaves the field null when the layout has no view with this id,
        // unlike the required lookups, which throw an IllegalStateException quoting the field
        // name; info_text and countHighFives are the two optional ones here.
        target.txtHeader = Utils.findOptionalViewAsType(source, R.id.info_text, "field 'txtHeader'", TextView.class);
        target.friendsLinearView = Utils.findRequiredViewAsType(source, R.id.layoutFriends, "field 'friendsLinearView'", LinearLayout.class);
        target.openFriendsLinearView = Utils.findRequiredViewAsType(source, R.id.openLayoutFriends, "field 'openFriendsLinearView'", LinearLayout.class);
        target.layoutStartHighFiveDialog = Utils.findRequiredViewAsType(source, R.id.layoutStartHighFivesDialog, "field 'layoutStartHighFiveDialog'", LinearLayout.class);
        target.myRecyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.my_recycler_view_container, "field 'myRecyclerViewContainer'", LinearLayout.class);
        target.imageAwayTeam = Utils.findRequiredViewAsType(source, R.id.imageAwayTeam, "field 'imageAwayTeam'", ImageView.class);
        target.awayTeamWin = Utils.findRequiredViewAsType(source, R.id.awayTeam_win, "field 'awayTeamWin'", ImageView.class);
        target.imageHomeTeam = Utils.findRequiredViewAsType(source, R.id.imageHomeTeam, "field 'imageHomeTeam'", ImageView.class);
        target.homeTeamWin = Utils.findRequiredViewAsType(source, R.id.homeTeam_win, "field 'homeTeamWin'", ImageView.class);
        target.nameHomeTeam = Utils.findRequiredViewAsType(source, R.id.nameHomeTeam, "field 'nameHomeTeam'", TextView.class);
        target.nameAwayTeam = Utils.findRequiredViewAsType(source, R.id.nameAwayTeam, "field 'nameAwayTeam'", TextView.class);
        target.homeProfileImage = Utils.findRequiredViewAsType(source, R.id.home_profile_image, "field 'homeProfileImage'", ImageView.class);
        target.awayProfileImage = Utils.findRequiredViewAsType(source, R.id.away_profile_image, "field 'awayProfileImage'", ImageView.class);
        target.txtChallengeName = Utils.findRequiredViewAsType(source, R.id.txtChallengeName, "field 'txtChallengeName'", TextView.class);
        // A view that exists but has a different type from the requested class also makes a
        // required lookup throw, again naming the quoted field.
        target.challengeDate = Utils.findRequiredViewAsType(source, R.id.date_container, "field 'challengeDate'", TextView.class);
        target.lockIcon = Utils.findRequiredViewAsType(source, R.id.lock_icon, "field 'lockIcon'", ImageView.class);
        target.txtCountHighFives = Utils.findOptionalViewAsType(source, R.id.countHighFives, "field 'txtCountHighFives'", TextView.class);
        target.txtCountViews = Utils.findRequiredViewAsType(source, R.id.views_count, "field 'txtCountViews'", TextView.class);
        target.highFiveCount = Utils.findRequiredViewAsType(source, R.id.high_five_count, "field 'highFiveCount'", TextView.class);
        target.highFivesIcon = Utils.findRequiredViewAsType(source, R.id.high_five_icon, "field 'highFivesIcon'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The target is read once into a local so the field can be cleared before the views are
        // released; with the field already null, any later unbind call ends in the exception.
        FansAdapter1.VHChallenge target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the holder keeps no reference to its row views, so code that touches these
        // fields afterwards gets null.
        target.txtHeader = null;
        target.friendsLinearView = null;
        target.openFriendsLinearView = null;
        target.layoutStartHighFiveDialog = null;
        target.myRecyclerViewContainer = null;
        target.imageAwayTeam = null;
        target.awayTeamWin = null;
        target.imageHomeTeam = null;
        target.homeTeamWin = null;
        target.nameHomeTeam = null;
        target.nameAwayTeam = null;
        target.homeProfileImage = null;
        target.awayProfileImage = null;
        target.txtChallengeName = null;
        target.challengeDate = null;
        target.lockIcon = null;
        target.txtCountHighFives = null;
        target.txtCountViews = null;
        target.highFiveCount = null;
        target.highFivesIcon = null;
        target.mRecyclerView = null;
    }
}
