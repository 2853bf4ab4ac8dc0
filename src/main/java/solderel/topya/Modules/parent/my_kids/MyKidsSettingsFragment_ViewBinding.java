/*
 * Wires the settings fragment's view fields to the views of its inflated layout, and later clears
 * them. The constructor looks up each id under the given root view and casts it to the field's
 * type. It fails with a message naming the field when a view is absent or has the wrong type.
 * unbind() reverses this once by nulling every field it set, so the fragment must not touch these
 * views afterwards.
 */
package solderel.topya.Modules.parent.my_kids;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

public class MyKidsSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind() can reach the fragment; it is set to null on unbind, which also marks
   * this binding as spent.
   */
  private MyKidsSettingsFragment target;

  /**
   * source must be the root of the already inflated layout, since every lookup below is required
   * and searches only beneath it.
   */
  public MyKidsSettingsFragment_ViewBinding(MyKidsSettingsFragment target, View source) {
    this.target = target;

    // The toolbar is a custom view class, so the layout element with this id must be that class or
    // the type check fails.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_picture, "field 'profileImage'", ImageView.class);
    target.editButton = Utils.findRequiredViewAsType(source, R.id.buttonEdit, "field 'editButton'", Button.class);
    target.kidConfirmPassword = Utils.findRequiredViewAsType(source, R.id.kid_confm_password, "field 'kidConfirmPassword'", EditText.class);
    target.kidPassword = Utils.findRequiredViewAsType(source, R.id.kid_password, "field 'kidPassword'", EditText.class);
    target.kidBirthday = Utils.findRequiredViewAsType(source, R.id.kid_birthday, "field 'kidBirthday'", TextView.class);
    target.kidGender = Utils.findRequiredViewAsType(source, R.id.kid_gender, "field 'kidGender'", AutoCompleteTextView.class);
    target.kidPhone = Utils.findRequiredViewAsType(source, R.id.kid_phone, "field 'kidPhone'", EditText.class);
    target.switchAddFriends = Utils.findRequiredViewAsType(source, R.id.switchAddFriends, "field 'switchAddFriends'", Switch.class);
    target.switchPostVideos = Utils.findRequiredViewAsType(source, R.id.switchPostVideos, "field 'switchPostVideos'", Switch.class);
    target.switchPurchSkills = Utils.findRequiredViewAsType(source, R.id.switchPurchSkills, "field 'switchPurchSkills'", Switch.class);
    target.switchStreamVideo = Utils.findRequiredViewAsType(source, R.id.switchStreamVideo, "field 'switchStreamVideo'", Switch.class);
    target.kidFullName = Utils.findRequiredViewAsType(source, R.id.fullname, "field 'kidFullName'", TextView.class);
    // kidUsername (a TextView on R.id.username) and kidUserName below (an EditText on
    // R.id.kid_username) differ only in letter case, yet they point at different views.
    target.kidUsername = Utils.findRequiredViewAsType(source, R.id.username, "field 'kidUsername'", TextView.class);
    target.kidUserName = Utils.findRequiredViewAsType(source, R.id.kid_username, "field 'kidUserName'", EditText.class);
    target.kidFirstName = Utils.findRequiredViewAsType(source, R.id.kid_firstname, "field 'kidFirstName'", EditText.class);
    target.kidLastName = Utils.findRequiredViewAsType(source, R.id.kid_lastname, "field 'kidLastName'", EditText.class);
    target.kidEmail = Utils.findRequiredViewAsType(source, R.id.kid_email, "field 'kidEmail'", EditText.class);
    target.forgotPassButton = Utils.findRequiredViewAsType(source, R.id.buttonForgotpass, "field 'forgotPassButton'", Button.class);
    target.deactivateButton = Utils.findRequiredViewAsType(source, R.id.buttonDeactivate, "field 'deactivateButton'", Button.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.txt_country, "field 'country'", AutoCompleteTextView.class);
  }

  @Override
  public void unbind() {
    MyKidsSettingsFragment target = this.target;
    // A second unbind() throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding holds no reference to the fragment once unbinding
    // starts.
    this.target = null;

    // Nulls exactly the fields set in the constructor, so a binding added there needs a matching
    // line here.
    target.mToolbar = null;
    target.profileImage = null;
    target.editButton = null;
    target.kidConfirmPassword = null;
    target.kidPassword = null;
    target.kidBirthday = null;
    target.kidGender = null;
    target.kidPhone = null;
    target.switchAddFriends = null;
    target.switchPostVideos = null;
    target.switchPurchSkills = null;
    target.switchStreamVideo = null;
    target.kidFullName = null;
    target.kidUsername = null;
    target.kidUserName = null;
    target.kidFirstName = null;
    target.kidLastName = null;
    target.kidEmail = null;
    target.forgotPassButton = null;
    target.deactivateButton = null;
    target.country = null;
  }
}
