/*
 * Copies the views of one inflated layout into the matching fields of a MyTeamSettingsFragment and
 * later nulls them again. The constructor does all lookups at once, and unbind releases them. The
 * target reference is the only state, and it marks whether the bindings are still live.
 */
package solderel.topya.Modules.coach.my_teams.info.settings;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

public class MyTeamSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, where it is set to null so that a second unbind
   * can be detected.
   */
  private MyTeamSettingsFragment target;

  public MyTeamSettingsFragment_ViewBinding(MyTeamSettingsFragment target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the quoted field if the id is absent
    // from source or the view has another type, so a layout change cannot leave a field silently
    // null.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", ToolbarModule.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.button_save, "field 'saveBtn'", Button.class);
    target.teamAge = Utils.findRequiredViewAsType(source, R.id.team_age_edit, "field 'teamAge'", AutoCompleteTextView.class);
    target.teamCoachesList = Utils.findRequiredViewAsType(source, R.id.coaches_list_layout, "field 'teamCoachesList'", LinearLayout.class);
    target.teamGender = Utils.findRequiredViewAsType(source, R.id.team_gender_edit, "field 'teamGender'", Spinner.class);
    target.textAddClub = Utils.findRequiredViewAsType(source, R.id.clubOrOrganization, "field 'textAddClub'", TextView.class);
    target.teamZipCode = Utils.findRequiredViewAsType(source, R.id.team_zipCode_edit, "field 'teamZipCode'", EditText.class);
    target.textViewZipCode = Utils.findRequiredViewAsType(source, R.id.textViewZipCode, "field 'textViewZipCode'", TextView.class);
    target.txtTeamName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'txtTeamName'", TextView.class);
    target.txtTeamCode = Utils.findRequiredViewAsType(source, R.id.teamCode, "field 'txtTeamCode'", TextView.class);
    // Bound as a plain View with no type check, so any widget type under this id is accepted.
    target.transparencyView = Utils.findRequiredView(source, R.id.transparency_disabled, "field 'transparencyView'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.txtTeamAge = Utils.findRequiredViewAsType(source, R.id.txt_subName, "field 'txtTeamAge'", TextView.class);
    target.teamName = Utils.findRequiredViewAsType(source, R.id.team_name_edit, "field 'teamName'", EditText.class);
    target.teamCountry = Utils.findRequiredViewAsType(source, R.id.team_country_edit, "field 'teamCountry'", AutoCompleteTextView.class);
  }

  @Override
  public void unbind() {
    // Read into a local first so the fields can still be cleared after the member is nulled.
    MyTeamSettingsFragment target = this.target;
    // Unbinding twice is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the fragment outlive its view hierarchy without keeping
    // the old views reachable.
    target.mToolbar = null;
    target.saveBtn = null;
    target.teamAge = null;
    target.teamCoachesList = null;
    target.teamGender = null;
    target.textAddClub = null;
    target.teamZipCode = null;
    target.textViewZipCode = null;
    target.txtTeamName = null;
    target.txtTeamCode = null;
    target.transparencyView = null;
    target.scrollView = null;
    target.txtTeamAge = null;
    target.teamName = null;
    target.teamCountry = null;
  }
}
