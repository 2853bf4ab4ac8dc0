/*
 * Wires the sign-in screen's widgets into fields of SignInActivity and later releases them. Both
 * constructors search a root view for each id and cast the result to the expected widget type.
 * Butter Knife's required lookup throws if a view is missing or has another type, so a layout
 * change shows up when binding, not later as a null field. unbind clears every field it set, and
 * it works once per binding object.
 */
package solderel.topya.Modules.signin;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    // With no root given, the window's decor view is searched, so setContentView must already have
    // run or no id will be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target, View source) {
    this.target = target;

    // The literal string only names the field in the exception message if the lookup fails; it has
    // no effect on binding.
    target.signInButton = Utils.findRequiredViewAsType(source, R.id.signin_button, "field 'signInButton'", Button.class);
    target.btnForgotPassword = Utils.findRequiredViewAsType(source, R.id.btnForgotPassword, "field 'btnForgotPassword'", TextView.class);
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txtVersion, "field 'txtVersion'", TextView.class);
    target.rememberPassword = Utils.findRequiredViewAsType(source, R.id.rememberPassword, "field 'rememberPassword'", TextView.class);
    target.btnCreateAnAccount = Utils.findRequiredViewAsType(source, R.id.btnCreateAnAccount, "field 'btnCreateAnAccount'", TextView.class);
    target.txtOR = Utils.findRequiredViewAsType(source, R.id.txtOR, "field 'txtOR'", TextView.class);
    target.btnWebPrivacy = Utils.findRequiredViewAsType(source, R.id.btnWebPrivacy, "field 'btnWebPrivacy'", TextView.class);
    // The checkbox is bound as CheckBox, while the nearby rememberPassword label is a plain
    // TextView under its own id.
    target.rememberPasswordCheckBox = Utils.findRequiredViewAsType(source, R.id.rememberPasswordCheckBox, "field 'rememberPasswordCheckBox'", CheckBox.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txtUserName'", EditText.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txtPassword'", EditText.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backArrow, "field 'backButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    // The target is dropped before the fields are cleared, so a second unbind call hits this check
    // and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signInButton = null;
    target.btnForgotPassword = null;
    target.txtVersion = null;
    target.rememberPassword = null;
    target.btnCreateAnAccount = null;
    target.txtOR = null;
    target.btnWebPrivacy = null;
    target.rememberPasswordCheckBox = null;
    target.txtUserName = null;
    target.txtPassword = null;
    target.backButton = null;
  }
}
