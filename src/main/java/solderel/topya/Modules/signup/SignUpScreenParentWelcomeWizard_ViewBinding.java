/*
 * Connects SignUpScreenParentWelcomeWizard's view fields to its layout and releases them again;
 * ButterKnife.bind(this) in the activity finds this class by its name. The one-argument
 * constructor searches the activity's window decor view, and the two-argument one looks up each
 * field's view by id and casts it to the field's type. unbind clears the stored target and sets
 * every field back to null, so the activity must check its views for null after onDestroy.
 */
package solderel.topya.Modules.signup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class SignUpScreenParentWelcomeWizard_ViewBinding implements Unbinder {
    private SignUpScreenParentWelcomeWizard target;

    public SignUpScreenParentWelcomeWizard_ViewBinding(SignUpScreenParentWelcomeWizard target) {
        // The decor view is the root of the window, so every view of the content layout set in
        // onCreate can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    public SignUpScreenParentWelcomeWizard_ViewBinding(SignUpScreenParentWelcomeWizard target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is not in the layout or has another view type;
        // the quoted field description names the field in that error.
        target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
        target.textViewAddImage = Utils.findRequiredViewAsType(source, R.id.textViewAddImage, "field 'textViewAddImage'", TextView.class);
        target.textViewChooseCoach = Utils.findRequiredViewAsType(source, R.id.textViewChooseCoach, "field 'textViewChooseCoach'", TextView.class);
        target.addImageAvatar = Utils.findRequiredViewAsType(source, R.id.addImageAvatar, "field 'addImageAvatar'", ImageView.class);
        target.chooseCoachAvatar = Utils.findRequiredViewAsType(source, R.id.chooseCoachAvatar, "field 'chooseCoachAvatar'", ImageView.class);
        target.addImageBtn = Utils.findRequiredViewAsType(source, R.id.addImageBtn, "field 'addImageBtn'", Button.class);
        target.mainTitle = Utils.findRequiredViewAsType(source, R.id.mainTitle, "field 'mainTitle'", TextView.class);
        target.buttonSkip = Utils.findRequiredViewAsType(source, R.id.buttonSkip, "field 'buttonSkip'", Button.class);
        target.buttonDoNotShow = Utils.findRequiredViewAsType(source, R.id.buttonDoNotShow, "field 'buttonDoNotShow'", Button.class);
        target.backButton = Utils.findRequiredViewAsType(source, R.id.backArrow, "field 'backButton'", ImageView.class);
        target.skillsAvatar = Utils.findRequiredViewAsType(source, R.id.skillsAvatar, "field 'skillsAvatar'", ImageView.class);
        target.skillsText = Utils.findRequiredViewAsType(source, R.id.skillsText, "field 'skillsText'", TextView.class);
        target.freestyleAvatar = Utils.findRequiredViewAsType(source, R.id.freestyleAvatar, "field 'freestyleAvatar'", ImageView.class);
        target.freestyleText = Utils.findRequiredViewAsType(source, R.id.freestyleText, "field 'freestyleText'", TextView.class);
    }

    @Override
    public void unbind() {
        SignUpScreenParentWelcomeWizard target = this.target;
        // A second unbind throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the activity's views are null; getUserDetail checks profileImage for this
        // reason.
        target.profileImage = null;
        target.textViewAddImage = null;
        target.textViewChooseCoach = null;
        target.addImageAvatar = null;
        target.chooseCoachAvatar = null;
        target.addImageBtn = null;
        target.mainTitle = null;
        target.buttonSkip = null;
        target.buttonDoNotShow = null;
        target.backButton = null;
        target.skillsAvatar = null;
        target.skillsText = null;
        target.freestyleAvatar = null;
        target.freestyleText = null;
    }
}
