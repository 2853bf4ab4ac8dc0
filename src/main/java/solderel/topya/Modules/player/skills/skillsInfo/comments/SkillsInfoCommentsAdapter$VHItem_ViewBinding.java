/*
 * Connects the four view fields of a comment row holder to the children of its root view on
 * construction and sets them back to null on unbind. Every lookup is required, and unbind may be
 * called only once.
 */
package solderel.topya.Modules.player.skills.skillsInfo.comments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class SkillsInfoCommentsAdapter$VHItem_ViewBinding implements Unbinder {
  private SkillsInfoCommentsAdapter.VHItem target;

  @UiThread
  public SkillsInfoCommentsAdapter$VHItem_ViewBinding(SkillsInfoCommentsAdapter.VHItem target,
      View source) {
    this.target = target;

    target.virtualCoachAvatar = Utils.findRequiredViewAsType(source, R.id.virtualCoachAvatar, "field 'virtualCoachAvatar'", ImageView.class);
    target.coach_name_txt_view = Utils.findRequiredViewAsType(source, R.id.coach_name_txt_view, "field 'coach_name_txt_view'", TextView.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextView.class);
    // The field name and the layout id differ here; the id is coach_date_txt_view, so renaming
    // either side must keep this pair in step.
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.coach_date_txt_view, "field 'txtDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillsInfoCommentsAdapter.VHItem target = this.target;
    // A repeated unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.virtualCoachAvatar = null;
    target.coach_name_txt_view = null;
    target.txtMessage = null;
    target.txtDate = null;
  }
}
