/*
 * Connects the seven view fields of GetContactsActivity to the views with matching ids, and clears
 * them again through unbind. Each binding is made once, at construction, where every lookup must
 * succeed, and unbind may run only once per binding.
 */
package solderel.topya.Modules.coach.my_teams.info;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class GetContactsActivity_ViewBinding implements Unbinder {
  private GetContactsActivity target;

  public GetContactsActivity_ViewBinding(GetContactsActivity target) {
    // Searching from the window's decor view lets the lookups reach every view in the activity's
    // layout, including the toolbar.
    this(target, target.getWindow().getDecorView());
  }

  public GetContactsActivity_ViewBinding(GetContactsActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view is not of the
    // requested class, so the activity's layout must contain all seven ids with these view types.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.inviteTeamMember = Utils.findRequiredViewAsType(source, R.id.btnSendInvite, "field 'inviteTeamMember'", Button.class);
    target.editFirstName = Utils.findRequiredViewAsType(source, R.id.editFirstName, "field 'editFirstName'", EditText.class);
    target.editLastName = Utils.findRequiredViewAsType(source, R.id.editLastName, "field 'editLastName'", EditText.class);
    target.editContactNumber = Utils.findRequiredViewAsType(source, R.id.editcontactNumber, "field 'editContactNumber'", MultiAutoCompleteTextView.class);
    target.inviteTeamMemberAndAddAnother = Utils.findRequiredViewAsType(source, R.id.btnAddAnother, "field 'inviteTeamMemberAndAddAnother'", Button.class);
  }

  @Override
  public void unbind() {
    GetContactsActivity target = this.target;
    // Because this.target is cleared first, a second unbind call fails here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.lv = null;
    target.inviteTeamMember = null;
    target.editFirstName = null;
    target.editLastName = null;
    target.editContactNumber = null;
    target.inviteTeamMemberAndAddAnother = null;
  }
}
