/*
 * Links the fragment's four annotated view fields to the views in the inflated layout, and clears
 * them again. The constructor looks up each id and fails if a view is missing or has the wrong
 * type. After unbind, the fragment holds no view references.
 */
package solderel.topya.Modules.signup;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.views.CheckableImageView;

public class SignUpScreenViewPagerOne_ViewBinding implements Unbinder {
  private SignUpScreenViewPagerOne target;

  @UiThread
  public SignUpScreenViewPagerOne_ViewBinding(SignUpScreenViewPagerOne target, View source) {
    this.target = target;

    target.buttonParent = Utils.findRequiredViewAsType(source, R.id.buttonParent, "field 'buttonParent'", CheckableImageView.class);
    target.buttonCoach = Utils.findRequiredViewAsType(source, R.id.buttonCoach, "field 'buttonCoach'", CheckableImageView.class);
    target.buttonPlayer = Utils.findRequiredViewAsType(source, R.id.buttonPlayer, "field 'buttonPlayer'", CheckableImageView.class);
    target.buttonSignUpForFree = Utils.findRequiredViewAsType(source, R.id.buttonSignUpForFree, "field 'buttonSignUpForFree'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpScreenViewPagerOne target = this.target;
    // A second unbind throws, so each bind must be paired with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonParent = null;
    target.buttonCoach = null;
    target.buttonPlayer = null;
    target.buttonSignUpForFree = null;
  }
}
