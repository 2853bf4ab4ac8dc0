/*
 * Binds the video thumbnail and the create button of a CoachSkillsFragment3 by id from its
 * inflated layout, and clears them in unbind, which may run only once per binding.
 */
package solderel.topya.Modules.coach.skils_academy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class CoachSkillsFragment3_ViewBinding implements Unbinder {
  private CoachSkillsFragment3 target;

  public CoachSkillsFragment3_ViewBinding(CoachSkillsFragment3 target, View source) {
    this.target = target;

    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.video, "field 'imgVideo'", ImageView.class);
    target.mAddSkillsButton = Utils.findRequiredViewAsType(source, R.id.buttonCreateNewChallenge, "field 'mAddSkillsButton'", Button.class);
  }

  @Override
  public void unbind() {
    CoachSkillsFragment3 target = this.target;
    // Throws on a repeated unbind rather than ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgVideo = null;
    target.mAddSkillsButton = null;
  }
}
