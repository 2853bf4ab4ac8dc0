/*
 * Fills the activity's @BindView fields with views found by id, and clears them again. The
 * one-argument constructor searches the window's decor view; the other accepts any root view. Each
 * field is set through Utils.findRequiredViewAsType, which fails when a view is missing or of the
 * wrong type. unbind nulls every field and drops the target, and the activity calls it in
 * onDestroy.
 */
package solderel.topya.Modules.signup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class SwitchOrAddNewRoleActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null therefore means the bindings are already
   * cleared.
   */
  private SwitchOrAddNewRoleActivity target;

  @UiThread
  public SwitchOrAddNewRoleActivity_ViewBinding(SwitchOrAddNewRoleActivity target) {
    // Uses the decor view as the root, so it needs setContentView to have run already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchOrAddNewRoleActivity_ViewBinding(SwitchOrAddNewRoleActivity target, View source) {
    this.target = target;

    // Each lookup passes the field name so that a failure message can say which binding was
    // missing.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
    target.rolePlayer = Utils.findRequiredViewAsType(source, R.id.rolePlayer, "field 'rolePlayer'", LinearLayout.class);
    target.roleCoach = Utils.findRequiredViewAsType(source, R.id.roleCoach, "field 'roleCoach'", LinearLayout.class);
    target.roleParent = Utils.findRequiredViewAsType(source, R.id.roleParent, "field 'roleParent'", LinearLayout.class);
    target.roleAdmin = Utils.findRequiredViewAsType(source, R.id.roleAdmin, "field 'roleAdmin'", LinearLayout.class);
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.mainTitle, "field 'mainTitle'", TextView.class);
    target.selectRoleHint = Utils.findRequiredViewAsType(source, R.id.role_account_hint, "field 'selectRoleHint'", TextView.class);
    target.txtAddNewRole = Utils.findRequiredViewAsType(source, R.id.txtAddNewRole, "field 'txtAddNewRole'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.image_profile, "field 'profileImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchOrAddNewRoleActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw rather than repeat silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.rolePlayer = null;
    target.roleCoach = null;
    target.roleParent = null;
    target.roleAdmin = null;
    target.mainTitle = null;
    target.selectRoleHint = null;
    target.txtAddNewRole = null;
    target.profileImage = null;
  }
}
