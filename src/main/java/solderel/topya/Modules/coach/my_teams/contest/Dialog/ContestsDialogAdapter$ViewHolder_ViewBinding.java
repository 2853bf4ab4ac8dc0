/*
 * Fills the three view fields of a contest row holder from its row view and clears them again on
 * unbind; ButterKnife.bind in the holder's constructor creates it, and each lookup fails when its
 * id is absent from the row layout.
 */
package solderel.topya.Modules.coach.my_teams.contest.Dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class ContestsDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContestsDialogAdapter.ViewHolder target;

  public ContestsDialogAdapter$ViewHolder_ViewBinding(ContestsDialogAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.activeDivider = Utils.findRequiredView(source, R.id.activeDivider, "field 'activeDivider'");
  }

  @Override
  public void unbind() {
    ContestsDialogAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind call throw instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtDate = null;
    target.activeDivider = null;
  }
}
