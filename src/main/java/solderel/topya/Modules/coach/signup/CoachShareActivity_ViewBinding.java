/*
 * Looks up CoachShareActivity's toolbar and its two text views by id, casts each one, and stores
 * them in the public fields; unbind sets them back to null. A missing or wrongly typed view fails
 * at lookup, and the error names the field.
 */
package solderel.topya.Modules.coach.signup;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class CoachShareActivity_ViewBinding implements Unbinder {
  private CoachShareActivity target;

  public CoachShareActivity_ViewBinding(CoachShareActivity target) {
    // Searches from the window's decor view, which holds views only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public CoachShareActivity_ViewBinding(CoachShareActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'txtSubTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CoachShareActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.txtTitle = null;
    target.txtSubTitle = null;
  }
}
