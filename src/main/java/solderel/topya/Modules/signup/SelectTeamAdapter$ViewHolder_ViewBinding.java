/*
 * Fills the three view fields of a SelectTeamAdapter.ViewHolder from a row view and clears them
 * again. The constructor looks up each id in the source view and checks that it has the expected
 * type. unbind drops the holder reference first, so a second call throws.
 */
package solderel.topya.Modules.signup;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class SelectTeamAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectTeamAdapter.ViewHolder target;

  public SelectTeamAdapter$ViewHolder_ViewBinding(SelectTeamAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws at once, and the quoted field name appears in that
    // error.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.textTeamName, "field 'txtName'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.addBtn, "field 'addBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelectTeamAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.container = null;
    target.addBtn = null;
  }
}
