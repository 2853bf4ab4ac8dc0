/*
 * Binds eleven views of FakeSignInActivity's layout to its fields by resource id, and unbind
 * clears them again. The one-argument constructor searches the activity's window decor view, while
 * the two-argument one searches any root it is given. Each id must resolve to a view of the stated
 * class. unbind may run once after construction, because a second call throws.
 */
package solderel.topya.Modules.signin;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class FakeSignInActivity_ViewBinding implements Unbinder {
  private FakeSignInActivity target;

  /**
   * Uses the whole window as the search root, so the target's layout must already be set when this
   * runs.
   */
  public FakeSignInActivity_ViewBinding(FakeSignInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FakeSignInActivity_ViewBinding(FakeSignInActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view is not of the given class, and the quoted
    // field name is put into that error.
    target.signInButton = Utils.findRequiredViewAsType(source, R.id.signin_button, "field 'signInButton'", Button.class);
    target.btnAddRole = Utils.findRequiredViewAsType(source, R.id.btnAddRole, "field 'btnAddRole'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", TextView.class);
    target.btnForgotPassword = Utils.findRequiredViewAsType(source, R.id.btnForgotPassword, "field 'btnForgotPassword'", TextView.class);
    target.rememberPassword = Utils.findRequiredViewAsType(source, R.id.rememberPassword, "field 'rememberPassword'", TextView.class);
    target.textWouldYouAddTheRole = Utils.findRequiredViewAsType(source, R.id.textWouldYouAddTheRole, "field 'textWouldYouAddTheRole'", TextView.class);
    target.rememberPasswordCheckBox = Utils.findRequiredViewAsType(source, R.id.rememberPasswordCheckBox, "field 'rememberPasswordCheckBox'", CheckBox.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txtUserName'", EditText.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txtPassword'", EditText.class);
    target.relativeLogin = Utils.findRequiredViewAsType(source, R.id.relativeLogin, "field 'relativeLogin'", RelativeLayout.class);
    target.relativeAddRole = Utils.findRequiredViewAsType(source, R.id.relativeAddRole, "field 'relativeAddRole'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FakeSignInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means any later unbind call hits the check above and
    // throws.
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.signInButton = null;
    target.btnAddRole = null;
    target.btnCancel = null;
    target.btnForgotPassword = null;
    target.rememberPassword = null;
    target.textWouldYouAddTheRole = null;
    target.rememberPasswordCheckBox = null;
    target.txtUserName = null;
    target.txtPassword = null;
    target.relativeLogin = null;
    target.relativeAddRole = null;
  }
}
