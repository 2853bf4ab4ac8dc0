/*
 * Binds nine views of MustAddPasswordActivity's layout to its @BindView fields, and unbind clears
 * them; the activity calls unbind from onDestroy. Lookups search the window decor view or a given
 * root, and each id must resolve to a view of the stated type or binding fails.
 */
package solderel.topya.Modules.signin;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class MustAddPasswordActivity_ViewBinding implements Unbinder {
  private MustAddPasswordActivity target;

  public MustAddPasswordActivity_ViewBinding(MustAddPasswordActivity target) {
    // Uses the decor view, so the layout must already be set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public MustAddPasswordActivity_ViewBinding(MustAddPasswordActivity target, View source) {
    this.target = target;

    // The quoted name identifies the field in the error raised when the id is missing or the view
    // has the wrong type.
    target.signInButton = Utils.findRequiredViewAsType(source, R.id.signin_button, "field 'signInButton'", Button.class);
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txtVersion, "field 'txtVersion'", TextView.class);
    target.rememberPassword = Utils.findRequiredViewAsType(source, R.id.rememberPassword, "field 'rememberPassword'", TextView.class);
    target.choosePassText = Utils.findRequiredViewAsType(source, R.id.choosePassText, "field 'choosePassText'", TextView.class);
    target.txtOR = Utils.findRequiredViewAsType(source, R.id.txtOR, "field 'txtOR'", TextView.class);
    target.rememberPasswordCheckBox = Utils.findRequiredViewAsType(source, R.id.rememberPasswordCheckBox, "field 'rememberPasswordCheckBox'", CheckBox.class);
    target.txtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.txt_password_confirm, "field 'txtConfirmPassword'", EditText.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txtPassword'", EditText.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backArrow, "field 'backButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    MustAddPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so a second unbind throws instead of running again.
    this.target = null;

    // After this the activity's view fields are null, so code that runs after onDestroy must not
    // touch them.
    target.signInButton = null;
    target.txtVersion = null;
    target.rememberPassword = null;
    target.choosePassText = null;
    target.txtOR = null;
    target.rememberPasswordCheckBox = null;
    target.txtConfirmPassword = null;
    target.txtPassword = null;
    target.backButton = null;
  }
}
