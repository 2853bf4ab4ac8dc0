/*
 * Binds the eight views of one organization search row into the public fields of
 * SearchOrganizationAdapter.ViewHolder, then clears them on unbind. The constructor looks up each
 * view by resource id inside the inflated row and casts it to the field's type. unbind drops the
 * holder reference and nulls every field, and it may run only once.
 */
package solderel.topya.Modules.player.organization.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class SearchOrganizationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchOrganizationAdapter.ViewHolder target;

  public SearchOrganizationAdapter$ViewHolder_ViewBinding(
      SearchOrganizationAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception quoting the given field description when the id is absent
    // from the row or the view has another type, so the row layout must contain all eight ids.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.textTeamName, "field 'txtName'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.addBtn, "field 'addBtn'", ImageView.class);
    target.orgImage = Utils.findRequiredViewAsType(source, R.id.org_img, "field 'orgImage'", ImageView.class);
    target.expandBtn = Utils.findRequiredViewAsType(source, R.id.expandBtn, "field 'expandBtn'", ImageView.class);
    target.layTeams = Utils.findRequiredViewAsType(source, R.id.layTeams, "field 'layTeams'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", LinearLayout.class);
    target.listTeams = Utils.findRequiredViewAsType(source, R.id.listTeams, "field 'listTeams'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SearchOrganizationAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.container = null;
    target.addBtn = null;
    target.orgImage = null;
    target.expandBtn = null;
    target.layTeams = null;
    target.progressBar = null;
    target.listTeams = null;
  }
}
