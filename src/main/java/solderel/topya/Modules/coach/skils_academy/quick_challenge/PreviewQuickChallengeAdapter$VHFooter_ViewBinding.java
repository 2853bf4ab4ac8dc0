/*
 * Connects a footer row holder of PreviewQuickChallengeAdapter to its two buttons and releases
 * them again. The constructor stores the holder and fills both fields from the inflated row.
 * Unbind drops the holder reference before nulling the fields, so a second call throws.
 */
package solderel.topya.Modules.coach.skils_academy.quick_challenge;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class PreviewQuickChallengeAdapter$VHFooter_ViewBinding implements Unbinder {
  private PreviewQuickChallengeAdapter.VHFooter target;

  @UiThread
  public PreviewQuickChallengeAdapter$VHFooter_ViewBinding(PreviewQuickChallengeAdapter.VHFooter target,
      View source) {
    this.target = target;

    // Required lookup: if the row lacks this id, or the view is not a Button, Butter Knife throws
    // rather than leaving the field null.
    target.saveEditedChanges = Utils.findRequiredViewAsType(source, R.id.button_save_edited, "field 'saveEditedChanges'", Button.class);
    target.addSkillChallenge = Utils.findRequiredViewAsType(source, R.id.button_add_skill_challenge, "field 'addSkillChallenge'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewQuickChallengeAdapter.VHFooter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.saveEditedChanges = null;
    target.addSkillChallenge = null;
  }
}
