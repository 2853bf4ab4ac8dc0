/*
 * Connects a welcome-wizard screen to its layout: the constructor looks up twelve views under a
 * root view and stores each in a field of the target, and unbind releases the target and nulls
 * those same fields. The one-argument constructor searches the target's window decor view, so it
 * must run after the target's content view is set. Unbind may be called once; a second call throws
 * because the target reference is already gone.
 */
package solderel.topya.Modules.signup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.views.CircleImageView;

public class SignUpScreenPlayerWelcomeWizard_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private SignUpScreenPlayerWelcomeWizard target;

  public SignUpScreenPlayerWelcomeWizard_ViewBinding(SignUpScreenPlayerWelcomeWizard target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignUpScreenPlayerWelcomeWizard_ViewBinding(SignUpScreenPlayerWelcomeWizard target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source tree or the view is not of the given
    // class, and the quoted text names the field in that message. Several ids differ from the
    // field names, for example backButton comes from R.id.backArrow and laySkills from
    // R.id.lay_skills.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    target.textViewAddImage = Utils.findRequiredViewAsType(source, R.id.textViewAddImage, "field 'textViewAddImage'", TextView.class);
    target.textViewChooseCoach = Utils.findRequiredViewAsType(source, R.id.textViewChooseCoach, "field 'textViewChooseCoach'", TextView.class);
    target.addImageAvatar = Utils.findRequiredViewAsType(source, R.id.addImageAvatar, "field 'addImageAvatar'", ImageView.class);
    target.chooseCoachAvatar = Utils.findRequiredViewAsType(source, R.id.chooseCoachAvatar, "field 'chooseCoachAvatar'", ImageView.class);
    target.addImageBtn = Utils.findRequiredViewAsType(source, R.id.addImageBtn, "field 'addImageBtn'", Button.class);
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.mainTitle, "field 'mainTitle'", TextView.class);
    target.buttonSkip = Utils.findRequiredViewAsType(source, R.id.buttonSkip, "field 'buttonSkip'", Button.class);
    target.buttonDoNotShow = Utils.findRequiredViewAsType(source, R.id.buttonDoNotShow, "field 'buttonDoNotShow'", Button.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backArrow, "field 'backButton'", ImageView.class);
    target.laySkills = Utils.findRequiredViewAsType(source, R.id.lay_skills, "field 'laySkills'", LinearLayout.class);
    target.layFreestyle = Utils.findRequiredViewAsType(source, R.id.lay_freestyle, "field 'layFreestyle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SignUpScreenPlayerWelcomeWizard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call fails at the check above.
    this.target = null;

    target.profileImage = null;
    target.textViewAddImage = null;
    target.textViewChooseCoach = null;
    target.addImageAvatar = null;
    target.chooseCoachAvatar = null;
    target.addImageBtn = null;
    target.mainTitle = null;
    target.buttonSkip = null;
    target.buttonDoNotShow = null;
    target.backButton = null;
    target.laySkills = null;
    target.layFreestyle = null;
  }
}
