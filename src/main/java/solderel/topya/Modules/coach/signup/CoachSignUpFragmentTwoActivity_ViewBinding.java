/*
 * Binds the ten view fields of CoachSignUpFragmentTwoActivity to the views with matching ids and
 * clears them again on unbind. ButterKnife.bind(this) in that activity reaches this class, whose
 * one-argument constructor searches the window's decor view. Each lookup fails at once if a view
 * is missing or of another type. unbind may be called only once.
 */
package solderel.topya.Modules.coach.signup;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class CoachSignUpFragmentTwoActivity_ViewBinding implements Unbinder {
  private CoachSignUpFragmentTwoActivity target;

  public CoachSignUpFragmentTwoActivity_ViewBinding(CoachSignUpFragmentTwoActivity target) {
    // The decor view spans the whole window, so every view set by setContentView is found from it.
    this(target, target.getWindow().getDecorView());
  }

  public CoachSignUpFragmentTwoActivity_ViewBinding(CoachSignUpFragmentTwoActivity target,
      View source) {
    this.target = target;

    // Each lookup names its field, so a missing id or wrong type points at that field in the
    // thrown error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
    target.layoutNewTeam = Utils.findRequiredViewAsType(source, R.id.layoutNewTeam, "field 'layoutNewTeam'", ScrollView.class);
    target.layoutList = Utils.findRequiredViewAsType(source, R.id.layoutList, "field 'layoutList'", LinearLayout.class);
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.mainTitle, "field 'mainTitle'", TextView.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'nextButton'", Button.class);
    target.userTeamName = Utils.findRequiredViewAsType(source, R.id.txtTeamName, "field 'userTeamName'", EditText.class);
    target.userAgeGroup = Utils.findRequiredViewAsType(source, R.id.txtAgeGroup, "field 'userAgeGroup'", EditText.class);
    target.userGender = Utils.findRequiredViewAsType(source, R.id.txtGender, "field 'userGender'", AutoCompleteTextView.class);
    target.userCountry = Utils.findRequiredViewAsType(source, R.id.txtCountry, "field 'userCountry'", TextView.class);
    target.userZipCode = Utils.findRequiredViewAsType(source, R.id.txtZipCode, "field 'userZipCode'", EditText.class);
  }

  @Override
  public void unbind() {
    CoachSignUpFragmentTwoActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity holding the views after unbind.
    target.mToolbar = null;
    target.layoutNewTeam = null;
    target.layoutList = null;
    target.mainTitle = null;
    target.nextButton = null;
    target.userTeamName = null;
    target.userAgeGroup = null;
    target.userGender = null;
    target.userCountry = null;
    target.userZipCode = null;
  }
}
