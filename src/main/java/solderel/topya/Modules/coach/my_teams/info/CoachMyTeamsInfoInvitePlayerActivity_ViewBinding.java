/*
 * Connects the invite-player activity's public view fields to the views in its layout, and clears
 * them again. The one-argument constructor uses the activity window's decor view as the root, then
 * hands off to the two-argument constructor, which looks up each view by id and assigns it to the
 * matching field. unbind() reverses this once. A second call throws.
 */
package solderel.topya.Modules.coach.my_teams.info;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class CoachMyTeamsInfoInvitePlayerActivity_ViewBinding implements Unbinder {
  private CoachMyTeamsInfoInvitePlayerActivity target;

  @UiThread
  public CoachMyTeamsInfoInvitePlayerActivity_ViewBinding(
      CoachMyTeamsInfoInvitePlayerActivity target) {
    // Uses the whole window's decor view as the root, so every id below is searched across the
    // activity's full view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoachMyTeamsInfoInvitePlayerActivity_ViewBinding(
      CoachMyTeamsInfoInvitePlayerActivity target, View source) {
    this.target = target;

    // The field-name string is used only to describe which field failed if the id is absent or the
    // view has another type.
    target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textViewHeader, "field 'textViewHeader'", TextView.class);
    target.textViewFooter = Utils.findRequiredViewAsType(source, R.id.textViewFooter, "field 'textViewFooter'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.imageViewProfile, "field 'profileImage'", ImageView.class);
    target.buttonSkip = Utils.findRequiredViewAsType(source, R.id.buttonSkip, "field 'buttonSkip'", Button.class);
    target.buttonInviteViaEmail = Utils.findRequiredViewAsType(source, R.id.buttonMiddleInviteViaEmail, "field 'buttonInviteViaEmail'", Button.class);
    target.layoutBellowImage = Utils.findRequiredViewAsType(source, R.id.linearUnderImage, "field 'layoutBellowImage'", LinearLayout.class);
    target.orange_label = Utils.findRequiredViewAsType(source, R.id.orange_label, "field 'orange_label'", TextView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backArrow, "field 'backButton'", ImageView.class);
    target.buttonUseTeamCode = Utils.findRequiredViewAsType(source, R.id.buttonUseTeamCode, "field 'buttonUseTeamCode'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoachMyTeamsInfoInvitePlayerActivity target = this.target;
    // Clearing this.target first makes unbind usable only once; a second call finds null and
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to the views it no longer owns.
    target.textViewHeader = null;
    target.textViewFooter = null;
    target.profileImage = null;
    target.buttonSkip = null;
    target.buttonInviteViaEmail = null;
    target.layoutBellowImage = null;
    target.orange_label = null;
    target.backButton = null;
    target.buttonUseTeamCode = null;
  }
}
