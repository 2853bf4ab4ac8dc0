/*
 * Wires the views of a VHSkill row into the holder's fields and releases them again. The
 * constructor finds each view by id under the inflated row and assigns it to the holder field for
 * that role; unbind clears every one of those fields and drops the holder, and a repeated unbind
 * throws. Fields are assigned directly, so the holder's bound fields must stay visible to this
 * package.
 */
package solderel.topya.Modules.player.fans.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class FansAdapter1$VHSkill_ViewBinding implements Unbinder {
    private FansAdapter1.VHSkill target;

    public FansAdapter1$VHSkill_ViewBinding(FansAdapter1.VHSkill target, View source) {
        this.target = target;

        // countHighFives and info_text are looked up as optional, so a layout without them leaves
        // the field null; every other lookup throws an IllegalStateException quoting the field
        // name when the id is missing or the view has another type.
        target.txtHighFiveCount = Utils.findOptionalViewAsType(source, R.id.countHighFives, "field 'txtHighFiveCount'", TextView.class);
        target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnail'", ImageView.class);
        target.skillProfileName = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'skillProfileName'", TextView.class);
        target.profileName = Utils.findRequiredViewAsType(source, R.id.profile_name_user, "field 'profileName'", TextView.class);
        target.skillProfileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'skillProfileImage'", ImageView.class);
        target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image_user, "field 'profileImage'", ImageView.class);
        target.txtHeader = Utils.findOptionalViewAsType(source, R.id.info_text, "field 'txtHeader'", TextView.class);
        target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
        target.playIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'playIcon'", ImageView.class);
        target.skillStatus = Utils.findRequiredViewAsType(source, R.id.skill_status, "field 'skillStatus'", ImageView.class);
        target.skillDate = Utils.findRequiredViewAsType(source, R.id.date_container, "field 'skillDate'", TextView.class);
        target.friendsLinearView = Utils.findRequiredViewAsType(source, R.id.layoutFriends, "field 'friendsLinearView'", LinearLayout.class);
        target.openFriendsLinearView = Utils.findRequiredViewAsType(source, R.id.openLayoutFriends, "field 'openFriendsLinearView'", LinearLayout.class);
        target.layoutStartHighFiveDialog = Utils.findRequiredViewAsType(source, R.id.layoutStartHighFivesDialog, "field 'layoutStartHighFiveDialog'", LinearLayout.class);
        target.txtCountViews = Utils.findRequiredViewAsType(source, R.id.views_count, "field 'txtCountViews'", TextView.class);
        target.highFiveCount = Utils.findRequiredViewAsType(source, R.id.high_five_count, "field 'highFiveCount'", TextView.class);
        // high_five_count and high_fives_count are different ids bound to two separate labels, and
        // the adapter writes the same high-five count into both of them.
        target.highFivesCount = Utils.findRequiredViewAsType(source, R.id.high_fives_count, "field 'highFivesCount'", TextView.class);
        target.highFivesIcon = Utils.findRequiredViewAsType(source, R.id.high_five_icon, "field 'highFivesIcon'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is nulled, so the check, the clearing
        // of this binding and the release of the views all use one holder; calling unbind twice
        // reaches the exception.
        FansAdapter1.VHSkill target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtHighFiveCount = null;
        target.videoThumbnail = null;
        target.skillProfileName = null;
        target.profileName = null;
        target.skillProfileImage = null;
        target.profileImage = null;
        target.txtHeader = null;
        target.mProgressbar = null;
        target.playIcon = null;
        target.skillStatus = null;
        target.skillDate = null;
        target.friendsLinearView = null;
        target.openFriendsLinearView = null;
        target.layoutStartHighFiveDialog = null;
        target.txtCountViews = null;
        target.highFiveCount = null;
        target.highFivesCount = null;
        target.highFivesIcon = null;
        target.mRecyclerView = null;
    }
}
