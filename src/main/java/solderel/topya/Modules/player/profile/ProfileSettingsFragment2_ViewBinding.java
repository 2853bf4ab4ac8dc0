/*
 * Connects the form views of an inflated layout to the editing fields of a
 * ProfileSettingsFragment2. The constructor finds each view by id under the given root and assigns
 * it to the fragment, and unbind clears those fields again. The binding is expected to be created
 * once per inflated view and unbound exactly once, since the second unbind call throws.
 */
package solderel.topya.Modules.player.profile;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class ProfileSettingsFragment2_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, which is how unbind tells a first call from a
   * repeat.
   */
  private ProfileSettingsFragment2 target;

  public ProfileSettingsFragment2_ViewBinding(ProfileSettingsFragment2 target, View source) {
    this.target = target;

    // Any id missing from the layout, or bound to a view that is not the stated class, makes
    // findRequiredViewAsType throw with the quoted field description in the message.
    target.userFirstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'userFirstName'", EditText.class);
    target.userLastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'userLastName'", EditText.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
    target.userPassword = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'userPassword'", EditText.class);
    target.userPasswordConf = Utils.findRequiredViewAsType(source, R.id.txt_password_conf, "field 'userPasswordConf'", EditText.class);
    target.userEMail = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'userEMail'", EditText.class);
    // Gender is bound as a Spinner rather than an EditText, so the fragment has to read a
    // selection from it, not typed text.
    target.userGender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'userGender'", Spinner.class);
    target.userClubEditable = Utils.findRequiredViewAsType(source, R.id.txt_club_edit_text, "field 'userClubEditable'", EditText.class);
    target.buttonSave = Utils.findRequiredViewAsType(source, R.id.buttonSave, "field 'buttonSave'", Button.class);
    target.inviteYourParentBtn = Utils.findRequiredViewAsType(source, R.id.inviteYourParent, "field 'inviteYourParentBtn'", Button.class);
    // The country field must be an AutoCompleteTextView in the layout, or the type check fails at
    // bind time.
    target.teamCountry = Utils.findRequiredViewAsType(source, R.id.txt_country, "field 'teamCountry'", AutoCompleteTextView.class);
    target.chooseProfileImageBtn = Utils.findRequiredViewAsType(source, R.id.buttonChooseProfileImage, "field 'chooseProfileImageBtn'", Button.class);
    target.imageProfile = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'imageProfile'", ImageView.class);
    target.leftArrowVirtualCoach = Utils.findRequiredViewAsType(source, R.id.left_arrow, "field 'leftArrowVirtualCoach'", ImageView.class);
    target.rightArrowVirtualCoach = Utils.findRequiredViewAsType(source, R.id.right_arrow, "field 'rightArrowVirtualCoach'", ImageView.class);
    // The RecyclerView and its surrounding RelativeLayout are bound as separate fields, so the
    // fragment can act on the container independently of the list itself.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'userPhone'", EditText.class);
    target.mRecyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.recycler_container, "field 'mRecyclerViewContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The field is cleared before the views are released, so a second call finds null and throws.
    ProfileSettingsFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the view tree be released while the fragment lives on. Any later
    // access to these fields before a new binding yields null.
    target.userFirstName = null;
    target.userLastName = null;
    target.userName = null;
    target.userPassword = null;
    target.userPasswordConf = null;
    target.userEMail = null;
    target.userGender = null;
    target.userClubEditable = null;
    target.buttonSave = null;
    target.inviteYourParentBtn = null;
    target.teamCountry = null;
    target.chooseProfileImageBtn = null;
    target.imageProfile = null;
    target.leftArrowVirtualCoach = null;
    target.rightArrowVirtualCoach = null;
    target.mRecyclerView = null;
    target.userPhone = null;
    target.mRecyclerViewContainer = null;
  }
}
