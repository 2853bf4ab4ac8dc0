/*
 * Connects the footer holder's two buttons to views in its inflated row and releases them again.
 * The constructor fills both fields from the source view, and unbind clears them. unbind works
 * only once.
 */
package solderel.topya.Modules.coach.skils_academy.quick_challenge;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class SubmitQuickChallengeAdapter$VHFooter_ViewBinding implements Unbinder {
  private SubmitQuickChallengeAdapter.VHFooter target;

  public SubmitQuickChallengeAdapter$VHFooter_ViewBinding(SubmitQuickChallengeAdapter.VHFooter target, View source) {
    this.target = target;

    // These are required lookups: if source has no view with either id, ButterKnife throws here
    // instead of leaving the field null.
    target.saveEditedChanges = Utils.findRequiredViewAsType(source, R.id.button_save_edited, "field 'saveEditedChanges'", Button.class);
    target.saveAndSubmitButton = Utils.findRequiredViewAsType(source, R.id.button_add_skill_challenge, "field 'saveAndSubmitButton'", Button.class);
  }

  @Override
  public void unbind() {
    SubmitQuickChallengeAdapter.VHFooter target = this.target;
    // The first unbind nulls target, so a second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveEditedChanges = null;
    target.saveAndSubmitButton = null;
  }
}
