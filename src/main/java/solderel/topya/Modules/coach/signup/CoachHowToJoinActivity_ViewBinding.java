/*
 * Copies views from a view tree into CoachHowToJoinActivity's @BindView fields and clears those
 * fields again on unbind. Each lookup casts to the field's type and fails with the quoted field
 * name if the id is missing or the type differs.
 */
package solderel.topya.Modules.coach.signup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class CoachHowToJoinActivity_ViewBinding implements Unbinder {
  private CoachHowToJoinActivity target;

  public CoachHowToJoinActivity_ViewBinding(CoachHowToJoinActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // no view will be found.
    this(target, target.getWindow().getDecorView());
  }

  public CoachHowToJoinActivity_ViewBinding(CoachHowToJoinActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.info_this_number = Utils.findRequiredViewAsType(source, R.id.info_this_number, "field 'info_this_number'", ImageView.class);
    target.info_invite_code = Utils.findRequiredViewAsType(source, R.id.info_invite_code, "field 'info_invite_code'", ImageView.class);
    target.txtInviteCode = Utils.findRequiredViewAsType(source, R.id.txtInviteCode, "field 'txtInviteCode'", TextView.class);
  }

  @Override
  public void unbind() {
    CoachHowToJoinActivity target = this.target;
    // unbind works only once: after the first call target is null, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.number = null;
    target.info_this_number = null;
    target.info_invite_code = null;
    target.txtInviteCode = null;
  }
}
