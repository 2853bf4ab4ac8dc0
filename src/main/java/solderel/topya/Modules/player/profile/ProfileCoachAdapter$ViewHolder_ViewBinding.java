/*
 * Copies the four views of a coach row into a ProfileCoachAdapter.ViewHolder, looked up by
 * resource id, and clears those fields again on unbind.
 */
package solderel.topya.Modules.player.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class ProfileCoachAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProfileCoachAdapter.ViewHolder target;

  /**
   * Each lookup fails if source lacks the id or the view has another type, so the row layout must
   * contain all four ids with these widget types.
   */
  public ProfileCoachAdapter$ViewHolder_ViewBinding(ProfileCoachAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtCoachName = Utils.findRequiredViewAsType(source, R.id.txtCoachName, "field 'txtCoachName'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.imageCheckCoach = Utils.findRequiredViewAsType(source, R.id.checkboxCoach, "field 'imageCheckCoach'", ImageView.class);
    target.imageVirtualCoach = Utils.findRequiredViewAsType(source, R.id.imageCoach, "field 'imageVirtualCoach'", ImageView.class);
  }

  @Override
  public void unbind() {
    ProfileCoachAdapter.ViewHolder target = this.target;
    // A second unbind call throws, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCoachName = null;
    target.container = null;
    target.imageCheckCoach = null;
    target.imageVirtualCoach = null;
  }
}
