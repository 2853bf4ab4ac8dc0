/*
 * Binds the sixteen form and layout fields of SignUpScreenViewPagerPlayerTwo to views found under
 * a given root, and clears them again. The constructor resolves each id under source with a class
 * check and assigns it to the fragment. unbind sets every one of those fields back to null and can
 * run only once.
 */
package solderel.topya.Modules.signup;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class SignUpScreenViewPagerPlayerTwo_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fragment. It becomes null after unbind, which marks this binding
   * as used up.
   */
  private SignUpScreenViewPagerPlayerTwo target;

  public SignUpScreenViewPagerPlayerTwo_ViewBinding(SignUpScreenViewPagerPlayerTwo target,
      View source) {
    this.target = target;

    target.userFirstName = Utils.findRequiredViewAsType(source, R.id.textViewFirstName, "field 'userFirstName'", EditText.class);
    target.userLastName = Utils.findRequiredViewAsType(source, R.id.textViewLastName, "field 'userLastName'", EditText.class);
    // Uses the same textViewEmail id as the third page's binding. Each lookup is scoped to its own
    // source tree, so the two do not clash.
    target.userEMail = Utils.findRequiredViewAsType(source, R.id.textViewEmail, "field 'userEMail'", EditText.class);
    target.userTextSMS = Utils.findRequiredViewAsType(source, R.id.textViewTextSMS, "field 'userTextSMS'", EditText.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.textViewUsername, "field 'userName'", EditText.class);
    target.userPassword = Utils.findRequiredViewAsType(source, R.id.textViewPassword, "field 'userPassword'", EditText.class);
    target.userConfirmPassword = Utils.findRequiredViewAsType(source, R.id.textViewConfirmPassword, "field 'userConfirmPassword'", EditText.class);
    // userBirthday is a plain TextView, while userGender and countryCode are AutoCompleteTextView.
    // Each class argument must match the layout or binding throws.
    target.userBirthday = Utils.findRequiredViewAsType(source, R.id.textViewBirthday, "field 'userBirthday'", TextView.class);
    target.userGender = Utils.findRequiredViewAsType(source, R.id.textViewAutoCompleteGender, "field 'userGender'", AutoCompleteTextView.class);
    target.countryCode = Utils.findRequiredViewAsType(source, R.id.textViewCountry, "field 'countryCode'", AutoCompleteTextView.class);
    target.layoutFirst = Utils.findRequiredViewAsType(source, R.id.layoutFirst, "field 'layoutFirst'", LinearLayout.class);
    target.layoutSecond = Utils.findRequiredViewAsType(source, R.id.layoutSecond, "field 'layoutSecond'", LinearLayout.class);
    target.layoutThird = Utils.findRequiredViewAsType(source, R.id.layoutThird, "field 'layoutThird'", LinearLayout.class);
    target.createTxt = Utils.findRequiredViewAsType(source, R.id.createTxt, "field 'createTxt'", TextView.class);
    target.buttonSignUp = Utils.findRequiredViewAsType(source, R.id.buttonSignUp, "field 'buttonSignUp'", Button.class);
    // The id container maps to the field rContainer, which must be a RelativeLayout.
    target.rContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'rContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SignUpScreenViewPagerPlayerTwo target = this.target;
    // Throws on a repeated unbind. Clearing target first leaves this binding unusable afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the views be garbage collected even if the fragment object
    // itself stays alive.
    target.userFirstName = null;
    target.userLastName = null;
    target.userEMail = null;
    target.userTextSMS = null;
    target.userName = null;
    target.userPassword = null;
    target.userConfirmPassword = null;
    target.userBirthday = null;
    target.userGender = null;
    target.countryCode = null;
    target.layoutFirst = null;
    target.layoutSecond = null;
    target.layoutThird = null;
    target.createTxt = null;
    target.buttonSignUp = null;
    target.rContainer = null;
  }
}
