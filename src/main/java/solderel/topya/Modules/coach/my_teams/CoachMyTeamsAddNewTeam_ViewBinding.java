/*
 * Binds the views of the CoachMyTeamsAddNewTeam screen to its fields and later releases them. The
 * two-argument constructor looks each view up by resource id inside a source view.
 * Utils.findRequiredViewAsType raises an error naming the field if an id is missing or the view
 * has a different type. The one-argument constructor uses the activity's whole window as the
 * source. unbind clears the same fields and may be called only once per binding.
 */
package solderel.topya.Modules.coach.my_teams;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class CoachMyTeamsAddNewTeam_ViewBinding implements Unbinder {
  /**
   * Holds the bound screen from construction until unbind, which sets it to null to mark the
   * binding as spent.
   */
  private CoachMyTeamsAddNewTeam target;

  public CoachMyTeamsAddNewTeam_ViewBinding(CoachMyTeamsAddNewTeam target) {
    // Searching from the decor view covers the whole window hierarchy, so the content layout must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public CoachMyTeamsAddNewTeam_ViewBinding(CoachMyTeamsAddNewTeam target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
    target.userTeamName = Utils.findRequiredViewAsType(source, R.id.txtTeamName, "field 'userTeamName'", EditText.class);
    target.userAgeGroup = Utils.findRequiredViewAsType(source, R.id.txtAgeGroup, "field 'userAgeGroup'", AutoCompleteTextView.class);
    target.userGender = Utils.findRequiredViewAsType(source, R.id.txtGender, "field 'userGender'", AutoCompleteTextView.class);
    target.userCountry = Utils.findRequiredViewAsType(source, R.id.txtCountry, "field 'userCountry'", AutoCompleteTextView.class);
    target.userZipCode = Utils.findRequiredViewAsType(source, R.id.txtZipCode, "field 'userZipCode'", EditText.class);
    target.linearZipCode = Utils.findRequiredViewAsType(source, R.id.linearZipCode, "field 'linearZipCode'", LinearLayout.class);
    target.organizationsContainer = Utils.findRequiredViewAsType(source, R.id.organizations_container, "field 'organizationsContainer'", LinearLayout.class);
    // Field names do not always match their ids: list comes from listTeams here and relativeLayout
    // from container, so renaming either side means updating the pair.
    target.list = Utils.findRequiredViewAsType(source, R.id.listTeams, "field 'list'", RecyclerView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.txtsearch, "field 'editText'", EditText.class);
    target.layoutNewTeam = Utils.findRequiredViewAsType(source, R.id.layoutNewTeam, "field 'layoutNewTeam'", ScrollView.class);
    target.layoutList = Utils.findRequiredViewAsType(source, R.id.layoutList, "field 'layoutList'", LinearLayout.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'nextButton'", Button.class);
    target.cancel_button = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancel_button'", Button.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CoachMyTeamsAddNewTeam target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so an unbind that fails partway
    // still counts as used.
    this.target = null;

    // Nulling every field bound above stops the screen from holding view references after
    // unbinding; any field added to the constructor needs a matching line here.
    target.mToolbar = null;
    target.userTeamName = null;
    target.userAgeGroup = null;
    target.userGender = null;
    target.userCountry = null;
    target.userZipCode = null;
    target.linearZipCode = null;
    target.organizationsContainer = null;
    target.list = null;
    target.listView = null;
    target.editText = null;
    target.layoutNewTeam = null;
    target.layoutList = null;
    target.nextButton = null;
    target.cancel_button = null;
    target.relativeLayout = null;
  }
}
