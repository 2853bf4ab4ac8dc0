/*
 * Binds the row views of an InviteCodesKidsAdapter.ViewHolder to the holder's public fields and
 * releases them again. The constructor looks up each id inside the row's root view and assigns the
 * result to the holder. unbind nulls every field and may run only once per binding.
 */
package solderel.topya.Modules.parent.profile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class InviteCodesKidsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InviteCodesKidsAdapter.ViewHolder target;

  public InviteCodesKidsAdapter$ViewHolder_ViewBinding(
      InviteCodesKidsAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message when the id is
    // missing from the row layout or has a different view type, so a layout change surfaces here
    // at row creation.
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    // The info_text id feeds txtHeader, and the buttonInvite id is bound as an ImageView into
    // imageInvite, so layout ids and field names do not match one to one.
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'txtHeader'", TextView.class);
    target.imageTeamImageProfile = Utils.findRequiredViewAsType(source, R.id.imageProfile, "field 'imageTeamImageProfile'", ImageView.class);
    target.imageInvite = Utils.findRequiredViewAsType(source, R.id.buttonInvite, "field 'imageInvite'", ImageView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
    target.mainRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mainRelativeLayout, "field 'mainRelativeLayout'", RelativeLayout.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.buttonSave, "field 'saveButton'", Button.class);
  }

  @Override
  public void unbind() {
    InviteCodesKidsAdapter.ViewHolder target = this.target;
    // Clearing target before nulling the fields makes a second unbind call throw instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUserName = null;
    target.txtHeader = null;
    target.imageTeamImageProfile = null;
    target.imageInvite = null;
    target.mProgressbar = null;
    target.mainRelativeLayout = null;
    target.saveButton = null;
  }
}
