/*
 * Binds the five views of one team search row into the package-level fields of
 * SearchTeamAdapter.ViewHolder and releases them on unbind. Each lookup throws an exception
 * quoting the field description when its id is missing from the row or the view has another type.
 */
package solderel.topya.Modules.player.organization.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class SearchTeamAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchTeamAdapter.ViewHolder target;

  public SearchTeamAdapter$ViewHolder_ViewBinding(SearchTeamAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.textTeamName, "field 'txtName'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.addBtn, "field 'addBtn'", ImageView.class);
    target.orgImage = Utils.findRequiredViewAsType(source, R.id.org_img, "field 'orgImage'", ImageView.class);
    target.layTeams = Utils.findRequiredViewAsType(source, R.id.layTeams, "field 'layTeams'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchTeamAdapter.ViewHolder target = this.target;
    // unbind may run once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.container = null;
    target.addBtn = null;
    target.orgImage = null;
    target.layTeams = null;
  }
}
