/*
 * Connects the six @BindView fields of CoachSignUpFragmentThree to views in its layout and clears
 * them again. The constructor looks up each view by id and required type; unbind nulls the same
 * six fields and works only once.
 */
package solderel.topya.Modules.coach.signup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class CoachSignUpFragmentThree_ViewBinding implements Unbinder {
  private CoachSignUpFragmentThree target;

  /**
   * Throws if any id is missing from source or names a view of another type.
   */
  public CoachSignUpFragmentThree_ViewBinding(CoachSignUpFragmentThree target, View source) {
    this.target = target;

    target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textViewHeader, "field 'textViewHeader'", TextView.class);
    target.textViewFooter = Utils.findRequiredViewAsType(source, R.id.textViewFooter, "field 'textViewFooter'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.imageViewProfile, "field 'profileImage'", ImageView.class);
    target.buttonSkip = Utils.findRequiredViewAsType(source, R.id.buttonSkip, "field 'buttonSkip'", Button.class);
    target.buttonUseTeamCode = Utils.findRequiredViewAsType(source, R.id.buttonUseTeamCode, "field 'buttonUseTeamCode'", Button.class);
    target.iconGreenPublish = Utils.findRequiredViewAsType(source, R.id.iconGreenPublish, "field 'iconGreenPublish'", ImageView.class);
  }

  /**
   * A second call throws IllegalStateException, because target is nulled on the first.
   */
  @Override
  public void unbind() {
    CoachSignUpFragmentThree target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewHeader = null;
    target.textViewFooter = null;
    target.profileImage = null;
    target.buttonSkip = null;
    target.buttonUseTeamCode = null;
    target.iconGreenPublish = null;
  }
}
