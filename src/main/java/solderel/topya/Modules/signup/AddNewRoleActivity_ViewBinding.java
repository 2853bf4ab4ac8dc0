/*
 * Binds AddNewRoleActivity's toolbar, hint text, three role buttons, add and cancel buttons, and
 * profile image into its fields, and clears them on unbind. A missing view or a view of another
 * type throws while binding, and a second unbind throws.
 */
package solderel.topya.Modules.signup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.views.CheckableImageView;

public class AddNewRoleActivity_ViewBinding implements Unbinder {
  private AddNewRoleActivity target;

  @UiThread
  public AddNewRoleActivity_ViewBinding(AddNewRoleActivity target) {
    // Uses the window's decor view as the search root, which requires the activity's content view
    // to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddNewRoleActivity_ViewBinding(AddNewRoleActivity target, View source) {
    this.target = target;

    // The toolbar is bound here, but mainTitle is not; onCreate finds the title inside this
    // toolbar after binding returns.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
    target.roleAccountHint = Utils.findRequiredViewAsType(source, R.id.role_account_hint, "field 'roleAccountHint'", TextView.class);
    // The role buttons are cast to CheckableImageView, so the layout must use that view class for
    // these ids.
    target.buttonParent = Utils.findRequiredViewAsType(source, R.id.buttonParent, "field 'buttonParent'", CheckableImageView.class);
    target.buttonCoach = Utils.findRequiredViewAsType(source, R.id.buttonCoach, "field 'buttonCoach'", CheckableImageView.class);
    target.buttonPlayer = Utils.findRequiredViewAsType(source, R.id.buttonPlayer, "field 'buttonPlayer'", CheckableImageView.class);
    target.buttonAddNewRole = Utils.findRequiredViewAsType(source, R.id.buttonAddNewRole, "field 'buttonAddNewRole'", Button.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txtcancel, "field 'txtCancel'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewRoleActivity target = this.target;
    // The target is nulled before the fields are cleared, so any later unbind call fails here
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.roleAccountHint = null;
    target.buttonParent = null;
    target.buttonCoach = null;
    target.buttonPlayer = null;
    target.buttonAddNewRole = null;
    target.txtCancel = null;
    target.profileImage = null;
  }
}
