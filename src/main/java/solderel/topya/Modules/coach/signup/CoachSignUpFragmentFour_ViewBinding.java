/*
 * Fills CoachSignUpFragmentFour's eight view fields from the fragment's inflated root, casting
 * each to its declared widget type, and unbind sets all eight to null. Unlike the activity
 * bindings, the only constructor takes an explicit source view, since a fragment has no window to
 * search from; the fragment passes the root it inflated. A missing id or a wrong type fails at
 * once and names the field.
 */
package solderel.topya.Modules.coach.signup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class CoachSignUpFragmentFour_ViewBinding implements Unbinder {
  private CoachSignUpFragmentFour target;

  public CoachSignUpFragmentFour_ViewBinding(CoachSignUpFragmentFour target, View source) {
    this.target = target;

    target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textViewHeader, "field 'textViewHeader'", TextView.class);
    target.textViewFooter = Utils.findRequiredViewAsType(source, R.id.textViewFooter, "field 'textViewFooter'", TextView.class);
    // Several field names differ from their layout ids: profileImage uses imageViewProfile,
    // buttonInviteViaEmail uses buttonMiddleInviteViaEmail, and layoutBellowImage uses
    // linearUnderImage. Renaming an id means changing it here and in the @BindView annotation.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.imageViewProfile, "field 'profileImage'", ImageView.class);
    target.buttonSkip = Utils.findRequiredViewAsType(source, R.id.buttonSkip, "field 'buttonSkip'", Button.class);
    target.buttonInviteViaEmail = Utils.findRequiredViewAsType(source, R.id.buttonMiddleInviteViaEmail, "field 'buttonInviteViaEmail'", Button.class);
    target.layoutBellowImage = Utils.findRequiredViewAsType(source, R.id.linearUnderImage, "field 'layoutBellowImage'", LinearLayout.class);
    target.buttonUseTeamCode = Utils.findRequiredViewAsType(source, R.id.buttonUseTeamCode, "field 'buttonUseTeamCode'", Button.class);
    target.iconGreenPublish = Utils.findRequiredViewAsType(source, R.id.iconGreenPublish, "field 'iconGreenPublish'", ImageView.class);
  }

  @Override
  public void unbind() {
    CoachSignUpFragmentFour target = this.target;
    // unbind works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's fields are null, so any use of them after onDestroyView throws
    // NullPointerException.
    target.textViewHeader = null;
    target.textViewFooter = null;
    target.profileImage = null;
    target.buttonSkip = null;
    target.buttonInviteViaEmail = null;
    target.layoutBellowImage = null;
    target.buttonUseTeamCode = null;
    target.iconGreenPublish = null;
  }
}
