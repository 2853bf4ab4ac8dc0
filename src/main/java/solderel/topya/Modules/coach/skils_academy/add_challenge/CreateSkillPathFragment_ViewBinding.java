/*
 * Connects the fragment's `@BindView` fields to views in its layout and later clears them.
 * `ButterKnife.bind` finds this class by the `_ViewBinding` name suffix, and the constructor looks
 * up each view by id and assigns it. `unbind` nulls the same seven fields and may run only once.
 */
package solderel.topya.Modules.coach.skils_academy.add_challenge;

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

public class CreateSkillPathFragment_ViewBinding implements Unbinder {
  private CreateSkillPathFragment target;

  public CreateSkillPathFragment_ViewBinding(CreateSkillPathFragment target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is missing from `source` or the view is not of the
    // given class; the quoted field description is used in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", ToolbarModule.class);
    target.buttonSave = Utils.findRequiredViewAsType(source, R.id.button_save, "field 'buttonSave'", Button.class);
    target.take_upload_video_button = Utils.findRequiredViewAsType(source, R.id.take_upload_video_button, "field 'take_upload_video_button'", TextView.class);
    target.textViewPathName = Utils.findRequiredViewAsType(source, R.id.txtPathName, "field 'textViewPathName'", EditText.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.mainRelativeLayout, "field 'relativeLayout'", ScrollView.class);
    target.txtPathDescription = Utils.findRequiredViewAsType(source, R.id.txtPathDescription, "field 'txtPathDescription'", EditText.class);
    target.infoDialog = Utils.findRequiredViewAsType(source, R.id.info_dialog, "field 'infoDialog'", ImageView.class);
  }

  @Override
  public void unbind() {
    CreateSkillPathFragment target = this.target;
    // Clearing `target` on the first call makes a second `unbind` throw rather than silently
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.buttonSave = null;
    target.take_upload_video_button = null;
    target.textViewPathName = null;
    target.relativeLayout = null;
    target.txtPathDescription = null;
    target.infoDialog = null;
  }
}
