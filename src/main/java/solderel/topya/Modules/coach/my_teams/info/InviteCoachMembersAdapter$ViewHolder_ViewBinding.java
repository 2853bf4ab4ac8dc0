/*
 * Fills and later clears the five view fields of an InviteCoachMembersAdapter row holder from that
 * row's view. The holder's constructor gets this binding through ButterKnife.bind, and unbind is
 * allowed once.
 */
package solderel.topya.Modules.coach.my_teams.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class InviteCoachMembersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InviteCoachMembersAdapter.ViewHolder target;

  public InviteCoachMembersAdapter$ViewHolder_ViewBinding(InviteCoachMembersAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    // The header field maps to info_text, and the invite field is an ImageView found under the
    // buttonInvite id. The row layout must declare these ids with these view types, or
    // construction throws.
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'txtHeader'", TextView.class);
    target.imageTeamImageProfile = Utils.findRequiredViewAsType(source, R.id.imageProfile, "field 'imageTeamImageProfile'", ImageView.class);
    target.imageInvite = Utils.findRequiredViewAsType(source, R.id.buttonInvite, "field 'imageInvite'", ImageView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    InviteCoachMembersAdapter.ViewHolder target = this.target;
    // A second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUserName = null;
    target.txtHeader = null;
    target.imageTeamImageProfile = null;
    target.imageInvite = null;
    target.mProgressbar = null;
  }
}
