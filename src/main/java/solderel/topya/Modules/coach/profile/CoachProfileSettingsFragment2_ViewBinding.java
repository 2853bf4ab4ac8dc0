/*
 * Binds the five view fields of CoachProfileSettingsFragment2 to views found by id in the inflated
 * layout, and clears them again on unbind. ButterKnife.bind in the fragment's onCreateView leads
 * to this constructor, and the fragment's onDestroyView calls unbind through the stored Unbinder.
 */
package solderel.topya.Modules.coach.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class CoachProfileSettingsFragment2_ViewBinding implements Unbinder {
  private CoachProfileSettingsFragment2 target;

  @UiThread
  public CoachProfileSettingsFragment2_ViewBinding(CoachProfileSettingsFragment2 target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted field name appears in
    // that error.
    target.txtCode = Utils.findRequiredViewAsType(source, R.id.txtcode, "field 'txtCode'", EditText.class);
    target.txtCodeDescription = Utils.findRequiredViewAsType(source, R.id.codeDescription, "field 'txtCodeDescription'", TextView.class);
    target.buttonSave = Utils.findRequiredViewAsType(source, R.id.buttonSave, "field 'buttonSave'", Button.class);
    target.layTeamsAndOrgs = Utils.findRequiredViewAsType(source, R.id.layTeamsAndOrgs, "field 'layTeamsAndOrgs'", LinearLayout.class);
    target.buttonSearch = Utils.findRequiredViewAsType(source, R.id.buttonSearch, "field 'buttonSearch'", ImageView.class);
  }

  @Override
  public void unbind() {
    CoachProfileSettingsFragment2 target = this.target;
    // Nulling target before the fields makes a second unbind fail here instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCode = null;
    target.txtCodeDescription = null;
    target.buttonSave = null;
    target.layTeamsAndOrgs = null;
    target.buttonSearch = null;
  }
}
