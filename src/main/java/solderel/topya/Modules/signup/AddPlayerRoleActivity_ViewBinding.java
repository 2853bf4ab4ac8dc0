/*
 * Links AddPlayerRoleActivity's annotated fields to views in its layout and clears them again, in
 * the form ButterKnife.bind uses for that activity. The constructors find each view by id under a
 * root view and throw if one is missing or has the wrong type. unbind sets the same fields to null
 * and can succeed only once.
 */
package solderel.topya.Modules.signup;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class AddPlayerRoleActivity_ViewBinding implements Unbinder {
    private AddPlayerRoleActivity target;

    public AddPlayerRoleActivity_ViewBinding(AddPlayerRoleActivity target) {
        // The decor view is the root of the whole window, so views inside the toolbar are found
        // too.
        this(target, target.getWindow().getDecorView());
    }

    public AddPlayerRoleActivity_ViewBinding(AddPlayerRoleActivity target, View source) {
        this.target = target;

        // mainTitle is not bound here; the activity finds it inside this toolbar itself.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
        target.userBirthday = Utils.findRequiredViewAsType(source, R.id.textViewBirthday, "field 'userBirthday'", TextView.class);
        target.userGender = Utils.findRequiredViewAsType(source, R.id.textViewAutoCompleteGender, "field 'userGender'", AutoCompleteTextView.class);
        target.countryCode = Utils.findRequiredViewAsType(source, R.id.textViewCountry, "field 'countryCode'", AutoCompleteTextView.class);
        target.buttonSignUp = Utils.findRequiredViewAsType(source, R.id.buttonSignUp, "field 'buttonSignUp'", Button.class);
        target.layoutSecond = Utils.findRequiredViewAsType(source, R.id.layoutSecond, "field 'layoutSecond'", LinearLayout.class);
        target.textGreetsUserName = Utils.findRequiredViewAsType(source, R.id.textGreetsUserName, "field 'textGreetsUserName'", TextView.class);
        target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
        target.buttonBack = Utils.findRequiredViewAsType(source, R.id.buttonBack, "field 'buttonBack'", Button.class);
    }

    @Override
    public void unbind() {
        AddPlayerRoleActivity target = this.target;
        // A second call throws, because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.userBirthday = null;
        target.userGender = null;
        target.countryCode = null;
        target.buttonSignUp = null;
        target.layoutSecond = null;
        target.textGreetsUserName = null;
        target.profileImage = null;
        target.buttonBack = null;
    }
}
