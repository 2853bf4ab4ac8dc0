/*
 * Finds each of the fragment's eight annotated views in the inflated layout by id and assigns it
 * to the matching field; unbind sets those fields back to null. Every lookup goes through
 * Utils.findRequiredViewAsType, and its description string names the field when a view is missing
 * or of the wrong type.
 */
package solderel.topya.Modules.coach.skils_academy.quick_challenge;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

public class CreateQuickChallenge_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so it also marks whether the bindings have been
   * cleared.
   */
  private CreateQuickChallenge target;

  public CreateQuickChallenge_ViewBinding(CreateQuickChallenge target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", ToolbarModule.class);
    target.buttonSave = Utils.findRequiredViewAsType(source, R.id.button_save, "field 'buttonSave'", Button.class);
    target.take_upload_video_button = Utils.findRequiredViewAsType(source, R.id.take_upload_video_button, "field 'take_upload_video_button'", TextView.class);
    target.textViewPathName = Utils.findRequiredViewAsType(source, R.id.txtPathName, "field 'textViewPathName'", EditText.class);
    // The view with id mainRelativeLayout must be a ScrollView, or this lookup fails.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.mainRelativeLayout, "field 'relativeLayout'", ScrollView.class);
    target.txtPathDescription = Utils.findRequiredViewAsType(source, R.id.txtPathDescription, "field 'txtPathDescription'", EditText.class);
    target.txtCoachName = Utils.findRequiredViewAsType(source, R.id.txt_coach_name, "field 'txtCoachName'", TextView.class);
    target.infoDialog = Utils.findRequiredViewAsType(source, R.id.info_dialog, "field 'infoDialog'", ImageView.class);
  }

  @Override
  public void unbind() {
    CreateQuickChallenge target = this.target;
    // Clearing target before the fields are nulled means a second unbind call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.buttonSave = null;
    target.take_upload_video_button = null;
    target.textViewPathName = null;
    target.relativeLayout = null;
    target.txtPathDescription = null;
    target.txtCoachName = null;
    target.infoDialog = null;
  }
}
