/*
 * Binds the seven view fields of ChallengeCreateFragment by id in the constructor and nulls them
 * again in unbind. Each lookup goes through findRequiredViewAsType, which fails when the id is
 * missing or the view has another type. Clearing target marks the bindings as released, so a
 * second unbind throws IllegalStateException.
 */
package solderel.topya.Modules.player.freestyle.challenge;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

public class ChallengeCreateFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are bound; null after unbind.
     */
    private ChallengeCreateFragment target;

    @UiThread
    public ChallengeCreateFragment_ViewBinding(ChallengeCreateFragment target, View source) {
        this.target = target;

        // The quoted field name goes into the error message when the lookup fails.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
        target.txtchallengeName = Utils.findRequiredViewAsType(source, R.id.challengeName, "field 'txtchallengeName'", EditText.class);
        target.txtchallengeDescription = Utils.findRequiredViewAsType(source, R.id.challengeDescription, "field 'txtchallengeDescription'", EditText.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
        target.challengeType = Utils.findRequiredViewAsType(source, R.id.type_of_challenge_title, "field 'challengeType'", TextView.class);
        target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
        target.btnCreate = Utils.findRequiredViewAsType(source, R.id.upload_video_button, "field 'btnCreate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChallengeCreateFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so a repeated call hits the check above.
        this.target = null;

        target.mToolbar = null;
        target.txtchallengeName = null;
        target.txtchallengeDescription = null;
        target.mContainer = null;
        target.challengeType = null;
        target.cancelBtn = null;
        target.btnCreate = null;
    }
}
