/*
 * Fills the VHFooter holder's two buttons from the footer layout by id and clears them on unbind.
 * Both lookups are required, so a layout lacking either id throws during binding instead of
 * leaving a null field.
 */
package solderel.topya.Modules.coach.skils_academy.add_challenge;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class EditPathAdapter$VHFooter_ViewBinding implements Unbinder {
  private EditPathAdapter.VHFooter target;

  public EditPathAdapter$VHFooter_ViewBinding(EditPathAdapter.VHFooter target, View source) {
    this.target = target;

    target.saveEditedChanges = Utils.findRequiredViewAsType(source, R.id.button_save_edited, "field 'saveEditedChanges'", Button.class);
    target.addSkillChallenge = Utils.findRequiredViewAsType(source, R.id.button_add_skill_challenge, "field 'addSkillChallenge'", Button.class);
  }

  @Override
  public void unbind() {
    EditPathAdapter.VHFooter target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveEditedChanges = null;
    target.addSkillChallenge = null;
  }
}
