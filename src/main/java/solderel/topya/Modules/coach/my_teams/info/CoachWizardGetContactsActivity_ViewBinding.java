/*
 * Ties the contacts activity's view fields to widgets looked up by id, and clears those fields
 * again on unbind. The one-argument constructor searches the activity window's decor view, while
 * the two-argument one searches any given root. Each lookup is required, so a missing id or a
 * widget of the wrong type fails during construction.
 */
package solderel.topya.Modules.coach.my_teams.info;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class CoachWizardGetContactsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private CoachWizardGetContactsActivity target;

  public CoachWizardGetContactsActivity_ViewBinding(CoachWizardGetContactsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CoachWizardGetContactsActivity_ViewBinding(CoachWizardGetContactsActivity target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.inviteTeamMember = Utils.findRequiredViewAsType(source, R.id.btnSendInvite, "field 'inviteTeamMember'", Button.class);
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txtsearch, "field 'txtSearch'", EditText.class);
    target.doneButton = Utils.findRequiredViewAsType(source, R.id.btnAddAnother, "field 'doneButton'", Button.class);
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.mainTitle, "field 'mainTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CoachWizardGetContactsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the widget references lets the activity outlive its views without holding them.
    target.mToolbar = null;
    target.lv = null;
    target.inviteTeamMember = null;
    target.txtSearch = null;
    target.doneButton = null;
    target.mainTitle = null;
  }
}
