/*
 * Links the invite code fragment's three view fields to the inflated layout and clears them on
 * unbind. Each lookup fails if the id is missing or the view has another type. The null fields
 * left after unbind are what the fragment's posted text check tests for.
 */
package solderel.topya.Modules.signup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class SignUpScreenViewPagerPlayerOneInviteCode_ViewBinding implements Unbinder {
  private SignUpScreenViewPagerPlayerOneInviteCode target;

  @UiThread
  public SignUpScreenViewPagerPlayerOneInviteCode_ViewBinding(SignUpScreenViewPagerPlayerOneInviteCode target, View source) {
    this.target = target;

    target.textViewInviteCode = Utils.findRequiredViewAsType(source, R.id.textViewInviteCode, "field 'textViewInviteCode'", EditText.class);
    target.buttonEnterCode = Utils.findRequiredViewAsType(source, R.id.buttonEnterCode, "field 'buttonEnterCode'", Button.class);
    target.buttonSkip = Utils.findRequiredViewAsType(source, R.id.buttonSkip, "field 'buttonSkip'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpScreenViewPagerPlayerOneInviteCode target = this.target;
    // Unbinding twice throws, so onDestroyView must pair with exactly one bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewInviteCode = null;
    target.buttonEnterCode = null;
    target.buttonSkip = null;
  }
}
