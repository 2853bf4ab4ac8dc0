/*
 * Attaches the fifteen views of the add-skill form in an AddSkillsChallengeFragment to its fields,
 * and detaches them later. The constructor resolves each id in the inflated source and assigns the
 * typed view to a field. unbind must follow exactly once; after it, every one of those fields is
 * null and the binding no longer holds the fragment.
 */
package solderel.topya.Modules.coach.skils_academy.add_challenge;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

public class AddSkillsChallengeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which relies on this to detect a repeated call.
   */
  private AddSkillsChallengeFragment target;

  public AddSkillsChallengeFragment_ViewBinding(AddSkillsChallengeFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
    target.buttonSave = Utils.findRequiredViewAsType(source, R.id.button_save, "field 'buttonSave'", Button.class);
    // button_save_submit feeds buttonSubmit, which is separate from buttonSave bound to
    // button_save.
    target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.button_save_submit, "field 'buttonSubmit'", Button.class);
    target.take_upload_video_button = Utils.findRequiredViewAsType(source, R.id.take_upload_video_button, "field 'take_upload_video_button'", TextView.class);
    target.skillName = Utils.findRequiredViewAsType(source, R.id.skill_name, "field 'skillName'", EditText.class);
    target.skillDesc = Utils.findRequiredViewAsType(source, R.id.skill_desc, "field 'skillDesc'", EditText.class);
    target.pathTitle = Utils.findRequiredViewAsType(source, R.id.path_title, "field 'pathTitle'", TextView.class);
    target.infoDialog = Utils.findRequiredViewAsType(source, R.id.info_dialog, "field 'infoDialog'", ImageView.class);
    // uploadVideoBtn holds the take_upload_video_cont frame, while take_upload_video_button is a
    // separate TextView field above.
    target.uploadVideoBtn = Utils.findRequiredViewAsType(source, R.id.take_upload_video_cont, "field 'uploadVideoBtn'", FrameLayout.class);
    target.reUploadBtn = Utils.findRequiredViewAsType(source, R.id.reupload_video, "field 'reUploadBtn'", TextView.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'buttonCancel'", Button.class);
    // lContainer takes R.id.container, the id CoachSkillsFragment3 uses as its replacement target;
    // here it is looked up only within this fragment's own layout.
    target.lContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'lContainer'", LinearLayout.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.txt_action_title, "field 'action'", TextView.class);
    target.videoCont = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoCont'", RelativeLayout.class);
    target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.video_thumbnail, "field 'videoThumbnail'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddSkillsChallengeFragment target = this.target;
    // Throws when the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field removes the fragment's references to the destroyed form's views, so
    // stale access afterwards shows up as null.
    target.mToolbar = null;
    target.buttonSave = null;
    target.buttonSubmit = null;
    target.take_upload_video_button = null;
    target.skillName = null;
    target.skillDesc = null;
    target.pathTitle = null;
    target.infoDialog = null;
    target.uploadVideoBtn = null;
    target.reUploadBtn = null;
    target.buttonCancel = null;
    target.lContainer = null;
    target.action = null;
    target.videoCont = null;
    target.videoThumbnail = null;
  }
}
