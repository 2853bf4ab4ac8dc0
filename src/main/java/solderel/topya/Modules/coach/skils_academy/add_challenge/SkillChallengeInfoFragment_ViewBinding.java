/*
 * Binds the 22 view fields of SkillChallengeInfoFragment to views in its inflated layout, and
 * clears them. The constructor fills every field from source by id with
 * Utils.findRequiredViewAsType. This throws when an id is missing or its view has another type, so
 * the layout must contain all 22 ids with matching view classes. The quoted field description
 * names the field in that exception. Several fields do not share their view's id, so a layout
 * change must follow the ids written here, not the field names. unbind keeps a local copy of the
 * target, clears the stored one, and then nulls all 22 fields on it; a second call throws
 * IllegalStateException.
 */
package solderel.topya.Modules.coach.skils_academy.add_challenge;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;
import solderel.topya.views.PerfectThumbnailView;

public class SkillChallengeInfoFragment_ViewBinding implements Unbinder {
  private SkillChallengeInfoFragment target;

  /**
   * Runs the lookups in the fields' declared order; the first missing id stops the constructor and
   * leaves the later fields unset.
   */
  public SkillChallengeInfoFragment_ViewBinding(SkillChallengeInfoFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
    // The uploading progress bar is bound from the id progressBar1, not from an id matching its
    // name.
    target.progressBarUploading = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBarUploading'", ProgressBar.class);
    // Bound as PerfectThumbnailView, so the view with this id must be that class or a subclass of
    // it.
    target.videoUploadingStatus = Utils.findRequiredViewAsType(source, R.id.videoUploadingStatus, "field 'videoUploadingStatus'", PerfectThumbnailView.class);
    target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnail'", ImageView.class);
    // The three skill status views come from the progress_layout, progress_icon and progress_txt
    // ids.
    target.skillStatusLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'skillStatusLayout'", LinearLayout.class);
    target.skillStatusIcon = Utils.findRequiredViewAsType(source, R.id.progress_icon, "field 'skillStatusIcon'", ImageView.class);
    target.skillStatusTxt = Utils.findRequiredViewAsType(source, R.id.progress_txt, "field 'skillStatusTxt'", TextView.class);
    target.skillStatusTexTip = Utils.findRequiredViewAsType(source, R.id.progress_txt_tip, "field 'skillStatusTexTip'", TextView.class);
    target.txtButtonsLayout = Utils.findRequiredViewAsType(source, R.id.txt_btns_layout, "field 'txtButtonsLayout'", LinearLayout.class);
    // The edit and re-upload controls are bound as TextView, not Button, so a layout may use any
    // TextView subclass for them.
    target.editSkillDescBtn = Utils.findRequiredViewAsType(source, R.id.edit_desc_btn, "field 'editSkillDescBtn'", TextView.class);
    target.reuploadSkillVideoBtn = Utils.findRequiredViewAsType(source, R.id.reupload_btn, "field 'reuploadSkillVideoBtn'", TextView.class);
    target.textPoints = Utils.findRequiredViewAsType(source, R.id.textPoints, "field 'textPoints'", TextView.class);
    target.badgeName = Utils.findRequiredViewAsType(source, R.id.badgeName, "field 'badgeName'", TextView.class);
    // The description field is bound to the skill_challenge_name id and the path title to txtName.
    target.skillChallengeDesc = Utils.findRequiredViewAsType(source, R.id.skill_challenge_name, "field 'skillChallengeDesc'", TextView.class);
    target.pathTitle = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'pathTitle'", TextView.class);
    // The title edit control uses the edit_path_title id and, like the other edit controls, is a
    // TextView.
    target.editSkillTitleBtn = Utils.findRequiredViewAsType(source, R.id.edit_path_title, "field 'editSkillTitleBtn'", TextView.class);
    // The save, cancel and submit buttons must be Button views, unlike the TextView edit controls
    // above.
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.button_save, "field 'saveBtn'", Button.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.button_cancel, "field 'cancelBtn'", Button.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.button_save_submit, "field 'submitBtn'", Button.class);
    // The edit_this text and the play_overlay image are looked up last, after the button
    // container.
    target.pleaseEditThis = Utils.findRequiredViewAsType(source, R.id.edit_this, "field 'pleaseEditThis'", TextView.class);
    target.btnContainer = Utils.findRequiredViewAsType(source, R.id.btn_container, "field 'btnContainer'", LinearLayout.class);
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.play_overlay, "field 'playIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    SkillChallengeInfoFragment target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled in the same order they were bound.
    target.mToolbar = null;
    target.progressBarUploading = null;
    target.videoUploadingStatus = null;
    target.videoThumbnail = null;
    target.skillStatusLayout = null;
    target.skillStatusIcon = null;
    target.skillStatusTxt = null;
    target.skillStatusTexTip = null;
    target.txtButtonsLayout = null;
    target.editSkillDescBtn = null;
    target.reuploadSkillVideoBtn = null;
    target.textPoints = null;
    target.badgeName = null;
    target.skillChallengeDesc = null;
    target.pathTitle = null;
    target.editSkillTitleBtn = null;
    target.saveBtn = null;
    target.cancelBtn = null;
    target.submitBtn = null;
    target.pleaseEditThis = null;
    target.btnContainer = null;
    target.playIcon = null;
  }
}
