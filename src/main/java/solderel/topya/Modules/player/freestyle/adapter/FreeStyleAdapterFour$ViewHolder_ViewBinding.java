/*
 * Binds every view field of a FreeStyleAdapterFour.ViewHolder to the matching child of a row view,
 * and later releases those references. The constructor looks up each id in the source view through
 * ButterKnife's Utils and casts it to the field's widget type. unbind nulls the same fields and
 * may run only once per binding, so the order is always construct first, then unbind at most once.
 */
package solderel.topya.Modules.player.freestyle.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class FreeStyleAdapterFour$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it stays set until unbind, and null means the bindings
   * were already cleared.
   */
  private FreeStyleAdapterFour.ViewHolder target;

  public FreeStyleAdapterFour$ViewHolder_ViewBinding(FreeStyleAdapterFour.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field description names the field in the error ButterKnife raises when the id is
    // missing from source or has the wrong widget type, so a layout lacking any of these ids fails
    // here rather than at first use.
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txtHeader, "field 'txtHeader'", TextView.class);
    target.txtWins = Utils.findRequiredViewAsType(source, R.id.txtWins, "field 'txtWins'", TextView.class);
    target.txtLosses = Utils.findRequiredViewAsType(source, R.id.txtLosses, "field 'txtLosses'", TextView.class);
    target.txtDraws = Utils.findRequiredViewAsType(source, R.id.txtDraws, "field 'txtDraws'", TextView.class);
    target.imageMyTeam = Utils.findRequiredViewAsType(source, R.id.imageMyTeam, "field 'imageMyTeam'", ImageView.class);
    // The layout ids imagefriends1 to imagefriends4 feed fields named imageMyTeamMember1 to
    // imageMyTeamMember4, so ids and field names do not match one for one.
    target.imageMyTeamMember1 = Utils.findRequiredViewAsType(source, R.id.imagefriends1, "field 'imageMyTeamMember1'", ImageView.class);
    target.imageMyTeamMember2 = Utils.findRequiredViewAsType(source, R.id.imagefriends2, "field 'imageMyTeamMember2'", ImageView.class);
    target.imageMyTeamMember3 = Utils.findRequiredViewAsType(source, R.id.imagefriends3, "field 'imageMyTeamMember3'", ImageView.class);
    target.imageMyTeamMember4 = Utils.findRequiredViewAsType(source, R.id.imagefriends4, "field 'imageMyTeamMember4'", ImageView.class);
    target.txtimageMyTeamMember1 = Utils.findRequiredViewAsType(source, R.id.txtimagefriends1, "field 'txtimageMyTeamMember1'", TextView.class);
    target.txtimageMyTeamMember2 = Utils.findRequiredViewAsType(source, R.id.txtimagefriends2, "field 'txtimageMyTeamMember2'", TextView.class);
    target.txtimageMyTeamMember3 = Utils.findRequiredViewAsType(source, R.id.txtimagefriends3, "field 'txtimageMyTeamMember3'", TextView.class);
    target.txtimageMyTeamMember4 = Utils.findRequiredViewAsType(source, R.id.txtimagefriends4, "field 'txtimageMyTeamMember4'", TextView.class);
    target.selectTeamBtn = Utils.findRequiredViewAsType(source, R.id.select_team_btn, "field 'selectTeamBtn'", Button.class);
    target.txtMembersCount = Utils.findRequiredViewAsType(source, R.id.members_count, "field 'txtMembersCount'", TextView.class);
  }

  @Override
  public void unbind() {
    FreeStyleAdapterFour.ViewHolder target = this.target;
    // A second call finds target already null and throws, which makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the binding no longer holds the
    // holder even while the clearing runs.
    this.target = null;

    target.txtHeader = null;
    target.txtWins = null;
    target.txtLosses = null;
    target.txtDraws = null;
    target.imageMyTeam = null;
    target.imageMyTeamMember1 = null;
    target.imageMyTeamMember2 = null;
    target.imageMyTeamMember3 = null;
    target.imageMyTeamMember4 = null;
    target.txtimageMyTeamMember1 = null;
    target.txtimageMyTeamMember2 = null;
    target.txtimageMyTeamMember3 = null;
    target.txtimageMyTeamMember4 = null;
    target.selectTeamBtn = null;
    target.txtMembersCount = null;
  }
}
