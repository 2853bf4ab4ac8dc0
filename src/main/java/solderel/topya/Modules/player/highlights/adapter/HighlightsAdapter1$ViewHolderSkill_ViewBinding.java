/*
 * Connects the skill row's holder to its inflated layout. The constructor finds each view by id in
 * the row's root, casts it and assigns it to the matching holder field, and unbind nulls those
 * fields again. The skill holder's constructor runs this through ButterKnife.bind before any
 * adapter code touches the fields.
 */
package solderel.topya.Modules.player.highlights.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class HighlightsAdapter1$ViewHolderSkill_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; the null value is what makes a
   * repeated unbind fail.
   */
  private HighlightsAdapter1.ViewHolderSkill target;

  public HighlightsAdapter1$ViewHolderSkill_ViewBinding(HighlightsAdapter1.ViewHolderSkill target,
      View source) {
    this.target = target;

    // Every lookup in this binding is required, so each of these ids must exist in the skill row
    // layout with the matching widget type, or IllegalStateException is thrown during holder
    // creation.
    target.friendsLinearView = Utils.findRequiredViewAsType(source, R.id.layoutFriends, "field 'friendsLinearView'", LinearLayout.class);
    target.openFriendsLinearView = Utils.findRequiredViewAsType(source, R.id.openLayoutFriends, "field 'openFriendsLinearView'", LinearLayout.class);
    target.layoutStartHighFiveDialog = Utils.findRequiredViewAsType(source, R.id.layoutStartHighFivesDialog, "field 'layoutStartHighFiveDialog'", LinearLayout.class);
    target.highFiveCount = Utils.findRequiredViewAsType(source, R.id.high_five_count, "field 'highFiveCount'", TextView.class);
    target.imageStartVideoDialog = Utils.findRequiredViewAsType(source, R.id.imageStartVideoDialog, "field 'imageStartVideoDialog'", ImageView.class);
    target.imageTeamBadge = Utils.findRequiredViewAsType(source, R.id.imageteamBadge, "field 'imageTeamBadge'", ImageView.class);
    target.txtSkillTitle = Utils.findRequiredViewAsType(source, R.id.txtSkillTitle, "field 'txtSkillTitle'", TextView.class);
    target.txtCountHighFives = Utils.findRequiredViewAsType(source, R.id.countHighFives, "field 'txtCountHighFives'", TextView.class);
    // The views count uses a different id here than in the challenge row, although both holders
    // name the field the same way.
    target.txtCountViews = Utils.findRequiredViewAsType(source, R.id.countViews, "field 'txtCountViews'", TextView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
    // The nested high-fives list; the adapter sets its layout manager and disables its nested
    // scrolling after this binding runs.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.iconLock = Utils.findRequiredViewAsType(source, R.id.iconLock, "field 'iconLock'", ImageView.class);
    target.skillDate = Utils.findRequiredViewAsType(source, R.id.date_container, "field 'skillDate'", TextView.class);
    target.highFivesIcon = Utils.findRequiredViewAsType(source, R.id.high_five_icon, "field 'highFivesIcon'", ImageView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image_user, "field 'profileImage'", ImageView.class);
    target.profileName = Utils.findRequiredViewAsType(source, R.id.profile_name_user, "field 'profileName'", TextView.class);
  }

  @Override
  public void unbind() {
    HighlightsAdapter1.ViewHolderSkill target = this.target;
    // Calling unbind twice throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means any later unbind sees null and fails fast.
    this.target = null;

    // Each field assigned in the constructor is nulled so the holder no longer references the
    // row's views.
    target.friendsLinearView = null;
    target.openFriendsLinearView = null;
    target.layoutStartHighFiveDialog = null;
    target.highFiveCount = null;
    target.imageStartVideoDialog = null;
    target.imageTeamBadge = null;
    target.txtSkillTitle = null;
    target.txtCountHighFives = null;
    target.txtCountViews = null;
    target.mProgressbar = null;
    target.mRecyclerView = null;
    target.iconLock = null;
    target.skillDate = null;
    target.highFivesIcon = null;
    target.profileImage = null;
    target.profileName = null;
  }
}
