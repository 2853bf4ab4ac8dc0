/*
 * Looks up the profile-settings form views in a given root view, stores them in the matching
 * fields of a ParentProfileSettingsFragment1, and clears those fields again on unbind. The
 * constructor must run against the inflated layout before the fragment reads its fields. Each
 * binding may be unbound only once.
 */
package solderel.topya.Modules.parent.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class ParentProfileSettingsFragment1_ViewBinding implements Unbinder {
  private ParentProfileSettingsFragment1 target;

  /**
   * Each lookup throws an exception naming the field when the id is missing from source or the
   * view has another type. A layout without any one of these ten views therefore cannot be bound.
   */
  public ParentProfileSettingsFragment1_ViewBinding(ParentProfileSettingsFragment1 target,
      View source) {
    this.target = target;

    target.userFirstName = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'userFirstName'", EditText.class);
    target.userLastName = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'userLastName'", EditText.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
    target.userPassword = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'userPassword'", EditText.class);
    target.userPasswordConf = Utils.findRequiredViewAsType(source, R.id.txt_password_conf, "field 'userPasswordConf'", EditText.class);
    target.userEMail = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'userEMail'", EditText.class);
    target.buttonSave = Utils.findRequiredViewAsType(source, R.id.buttonSave, "field 'buttonSave'", Button.class);
    target.chooseProfileImageBtn = Utils.findRequiredViewAsType(source, R.id.buttonChooseProfileImage, "field 'chooseProfileImageBtn'", Button.class);
    target.imageProfile = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'imageProfile'", ImageView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
  }

  @Override
  public void unbind() {
    ParentProfileSettingsFragment1 target = this.target;
    // Because target is nulled before the fields are cleared, a second unbind call throws here
    // instead of quietly repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userFirstName = null;
    target.userLastName = null;
    target.userName = null;
    target.userPassword = null;
    target.userPasswordConf = null;
    target.userEMail = null;
    target.buttonSave = null;
    target.chooseProfileImageBtn = null;
    target.imageProfile = null;
    target.phone = null;
  }
}
