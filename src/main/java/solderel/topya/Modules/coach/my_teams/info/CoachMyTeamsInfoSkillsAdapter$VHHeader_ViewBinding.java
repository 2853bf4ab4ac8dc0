/*
 * Binds the two text views of a CoachMyTeamsInfoSkillsAdapter.VHHeader from its inflated row and
 * releases them again. The constructor looks both views up by ID and fails if either is absent,
 * and unbind clears them and may run only once.
 */
package solderel.topya.Modules.coach.my_teams.info;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class CoachMyTeamsInfoSkillsAdapter$VHHeader_ViewBinding implements Unbinder {
  private CoachMyTeamsInfoSkillsAdapter.VHHeader target;

  public CoachMyTeamsInfoSkillsAdapter$VHHeader_ViewBinding(CoachMyTeamsInfoSkillsAdapter.VHHeader target,
      View source) {
    this.target = target;

    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtHeader'", TextView.class);
    target.txtSubHeader = Utils.findRequiredViewAsType(source, R.id.txtAge, "field 'txtSubHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    CoachMyTeamsInfoSkillsAdapter.VHHeader target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHeader = null;
    target.txtSubHeader = null;
  }
}
