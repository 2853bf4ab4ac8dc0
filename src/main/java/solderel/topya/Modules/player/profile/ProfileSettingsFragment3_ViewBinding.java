/*
 * Connects ProfileSettingsFragment3's public view fields to views in an inflated layout and clears
 * them again. The constructor finds each id in the given root and casts it to the field's type,
 * throwing when a view is missing or of another type, so the layout must hold all nine ids. unbind
 * nulls the same fields and forgets the target.
 */
package solderel.topya.Modules.player.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class ProfileSettingsFragment3_ViewBinding implements Unbinder {
  private ProfileSettingsFragment3 target;

  public ProfileSettingsFragment3_ViewBinding(ProfileSettingsFragment3 target, View source) {
    this.target = target;

    target.txtCode = Utils.findRequiredViewAsType(source, R.id.txtcode, "field 'txtCode'", EditText.class);
    target.txtCodeDescription = Utils.findRequiredViewAsType(source, R.id.codeDescription, "field 'txtCodeDescription'", TextView.class);
    target.buttonSearch = Utils.findRequiredViewAsType(source, R.id.buttonSearch, "field 'buttonSearch'", ImageView.class);
    target.buttonSave = Utils.findRequiredViewAsType(source, R.id.buttonSave, "field 'buttonSave'", Button.class);
    target.buttonSearchOrg = Utils.findRequiredViewAsType(source, R.id.buttonSearchOrg, "field 'buttonSearchOrg'", Button.class);
    target.txtCodeMessage = Utils.findRequiredViewAsType(source, R.id.codeMessage, "field 'txtCodeMessage'", TextView.class);
    target.profileTeamsList = Utils.findRequiredViewAsType(source, R.id.teams_text_view, "field 'profileTeamsList'", TextView.class);
    target.txt_empty_teams = Utils.findRequiredViewAsType(source, R.id.txt_empty_teams, "field 'txt_empty_teams'", TextView.class);
    target.teamsProgress = Utils.findRequiredViewAsType(source, R.id.teamsProgress, "field 'teamsProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ProfileSettingsFragment3 target = this.target;
    // Nulling the target first makes each binding single-use: a second unbind finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCode = null;
    target.txtCodeDescription = null;
    target.buttonSearch = null;
    target.buttonSave = null;
    target.buttonSearchOrg = null;
    target.txtCodeMessage = null;
    target.profileTeamsList = null;
    target.txt_empty_teams = null;
    target.teamsProgress = null;
  }
}
