/*
 * Fills the seven view fields of a FreeStyleMyTeamInfoAdapter row holder from its row view by id
 * and later clears them. Each lookup requires the view to exist with the field's type; unbind
 * nulls all seven fields and may run only once, since the target reference is dropped first.
 */
package solderel.topya.Modules.player.freestyle.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class FreeStyleMyTeamInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FreeStyleMyTeamInfoAdapter.ViewHolder target;

  @UiThread
  public FreeStyleMyTeamInfoAdapter$ViewHolder_ViewBinding(FreeStyleMyTeamInfoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    // Field names do not follow the ids: the remind button id goes to imageRemind as a TextView,
    // and info_text goes to organizationName below.
    target.imageRemind = Utils.findRequiredViewAsType(source, R.id.buttonRemind, "field 'imageRemind'", TextView.class);
    target.imageTeamImageProfile = Utils.findRequiredViewAsType(source, R.id.imageProfile, "field 'imageTeamImageProfile'", ImageView.class);
    target.imageInvite = Utils.findRequiredViewAsType(source, R.id.buttonInvite, "field 'imageInvite'", ImageView.class);
    target.remindLayout = Utils.findRequiredViewAsType(source, R.id.linearRemindFan, "field 'remindLayout'", LinearLayout.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
    target.organizationName = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'organizationName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeStyleMyTeamInfoAdapter.ViewHolder target = this.target;
    // Calling unbind again finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUserName = null;
    target.imageRemind = null;
    target.imageTeamImageProfile = null;
    target.imageInvite = null;
    target.remindLayout = null;
    target.mProgressbar = null;
    target.organizationName = null;
  }
}
