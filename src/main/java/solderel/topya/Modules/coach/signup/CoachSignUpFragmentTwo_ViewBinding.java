/*
 * Sets the six view fields of CoachSignUpFragmentTwo from the inflated page layout when that
 * fragment calls ButterKnife.bind in onCreateView, and nulls them in unbind, which the fragment
 * calls from onDestroyView.
 */
package solderel.topya.Modules.coach.signup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class CoachSignUpFragmentTwo_ViewBinding implements Unbinder {
  private CoachSignUpFragmentTwo target;

  /**
   * source is the fragment's root view; a missing id or wrong view type throws at once, naming the
   * field.
   */
  public CoachSignUpFragmentTwo_ViewBinding(CoachSignUpFragmentTwo target, View source) {
    this.target = target;

    target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textViewHeader, "field 'textViewHeader'", TextView.class);
    target.textViewFooter = Utils.findRequiredViewAsType(source, R.id.textViewFooter, "field 'textViewFooter'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.imageViewProfile, "field 'profileImage'", ImageView.class);
    target.buttonSkip = Utils.findRequiredViewAsType(source, R.id.buttonSkip, "field 'buttonSkip'", Button.class);
    target.buttonNext = Utils.findRequiredViewAsType(source, R.id.buttonNext, "field 'buttonNext'", Button.class);
    target.iconGreenPublish = Utils.findRequiredViewAsType(source, R.id.iconGreenPublish, "field 'iconGreenPublish'", ImageView.class);
  }

  @Override
  public void unbind() {
    CoachSignUpFragmentTwo target = this.target;
    // Only one unbind is allowed; the cleared target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewHeader = null;
    target.textViewFooter = null;
    target.profileImage = null;
    target.buttonSkip = null;
    target.buttonNext = null;
    target.iconGreenPublish = null;
  }
}
