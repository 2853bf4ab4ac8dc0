/*
 * Connects the fragment's annotated view fields to the inflated layout and later releases them.
 * The constructor looks up each of the ten views by its resource id and type, so ButterKnife.bind
 * in onCreateView fails at once if one is missing or of another type. unbind nulls the same fields
 * and may run only once per binding.
 */
package solderel.topya.Modules.coach.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class CoachProfileSettingsFragment1_ViewBinding implements Unbinder {

    private CoachProfileSettingsFragment1 target;

    /**
     * Each lookup's description names the field, so a failed lookup identifies which view the
     * layout lacks.
     */
    @UiThread
    public CoachProfileSettingsFragment1_ViewBinding(CoachProfileSettingsFragment1 target, View source) {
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

    /**
     * The target reference is cleared before the fields, so a second call finds it null and throws
     * instead of clearing twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        CoachProfileSettingsFragment1 target = this.target;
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
