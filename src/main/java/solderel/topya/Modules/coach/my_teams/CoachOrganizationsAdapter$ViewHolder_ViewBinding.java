/*
 * Binds the four views of an organization list row to the fields of
 * CoachOrganizationsAdapter.ViewHolder, and releases them again. The constructor resolves each
 * field from the row view by its id. unbind clears the held holder first, so a second call fails,
 * and then nulls every field so the holder no longer references its views.
 */
package solderel.topya.Modules.coach.my_teams;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class CoachOrganizationsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CoachOrganizationsAdapter.ViewHolder target;

  public CoachOrganizationsAdapter$ViewHolder_ViewBinding(CoachOrganizationsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing from the row or
    // the view has a different type.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.textOrgName, "field 'txtName'", TextView.class);
    target.radio = Utils.findRequiredViewAsType(source, R.id.OrgRadioBtn, "field 'radio'", RadioButton.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    CoachOrganizationsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.radio = null;
    target.container = null;
    target.image = null;
  }
}
