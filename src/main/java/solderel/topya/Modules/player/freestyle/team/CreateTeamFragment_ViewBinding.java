/*
 * Connects the six view fields of CreateTeamFragment to their views by id and later clears them.
 * The constructor fills every field from the source view; unbind nulls them and works once,
 * because the target reference is cleared before the fields.
 */
package solderel.topya.Modules.player.freestyle.team;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

public class CreateTeamFragment_ViewBinding implements Unbinder {
  private CreateTeamFragment target;

  @UiThread
  public CreateTeamFragment_ViewBinding(CreateTeamFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field in its message, when the id is absent or the
    // view is of another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageUpload, "field 'imageView'", ImageView.class);
    target.txtTeamName = Utils.findRequiredViewAsType(source, R.id.txtTeamName, "field 'txtTeamName'", EditText.class);
    target.btnUploadImage = Utils.findRequiredViewAsType(source, R.id.upload_video_button, "field 'btnUploadImage'", TextView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.next_button, "field 'nextBtn'", Button.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateTeamFragment target = this.target;
    // A second unbind finds target null and throws, so each binding may be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.imageView = null;
    target.txtTeamName = null;
    target.btnUploadImage = null;
    target.nextBtn = null;
    target.cancelBtn = null;
  }
}
