/*
 * Finds the five views of an invite row inside the given row view and stores them on the holder's
 * fields, then clears those fields on unbind. The constructor must run first, and unbind may be
 * called only once.
 */
package solderel.topya.Modules.player.freestyle.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class InviteMembersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InviteMembersAdapter.ViewHolder target;

  public InviteMembersAdapter$ViewHolder_ViewBinding(InviteMembersAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing under source or the
    // view is not of the requested class.
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'txtInfo'", TextView.class);
    target.imageTeamImageProfile = Utils.findRequiredViewAsType(source, R.id.imageProfile, "field 'imageTeamImageProfile'", ImageView.class);
    target.imageInvite = Utils.findRequiredViewAsType(source, R.id.buttonInvite, "field 'imageInvite'", ImageView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    InviteMembersAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUserName = null;
    target.txtInfo = null;
    target.imageTeamImageProfile = null;
    target.imageInvite = null;
    target.mProgressbar = null;
  }
}
