/*
 * Connects the invite-player wizard activity to its layout: the constructor looks up fourteen
 * views by resource id and stores each in a field of the activity, and unbind clears them again.
 * The one-argument constructor searches the activity's window decor view. Every lookup is
 * required, so binding only works once the activity's content view is set, and unbind may be
 * called only once per binding.
 */
package solderel.topya.Modules.coach.my_teams.info;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class CoachMyTeamsWizardInvitePlayerActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which marks this binding as cleared.
   */
  private CoachMyTeamsWizardInvitePlayerActivity target;

  public CoachMyTeamsWizardInvitePlayerActivity_ViewBinding(
      CoachMyTeamsWizardInvitePlayerActivity target) {
    // This searches the whole window, so the content view has to be set before it runs.
    this(target, target.getWindow().getDecorView());
  }

  public CoachMyTeamsWizardInvitePlayerActivity_ViewBinding(
      CoachMyTeamsWizardInvitePlayerActivity target, View source) {
    this.target = target;

    // If the id is absent from source, or the view is not of the given class, ButterKnife throws
    // an exception whose message includes the quoted field description.
    target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textViewHeader, "field 'textViewHeader'", TextView.class);
    target.textViewFooter = Utils.findRequiredViewAsType(source, R.id.textViewFooter, "field 'textViewFooter'", TextView.class);
    // Field and id names differ here and for several views below, for example profileImage comes
    // from imageViewProfile and backButton from backArrow.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.imageViewProfile, "field 'profileImage'", ImageView.class);
    target.buttonSkip = Utils.findRequiredViewAsType(source, R.id.buttonSkip, "field 'buttonSkip'", Button.class);
    target.buttonInviteViaEmail = Utils.findRequiredViewAsType(source, R.id.buttonMiddleInviteViaEmail, "field 'buttonInviteViaEmail'", Button.class);
    target.layoutBellowImage = Utils.findRequiredViewAsType(source, R.id.linearUnderImage, "field 'layoutBellowImage'", LinearLayout.class);
    target.buttonUseTeamCode = Utils.findRequiredViewAsType(source, R.id.buttonUseTeamCode, "field 'buttonUseTeamCode'", Button.class);
    target.orange_label = Utils.findRequiredViewAsType(source, R.id.orange_label, "field 'orange_label'", TextView.class);
    target.buttonEnterPhoneNumbers = Utils.findRequiredViewAsType(source, R.id.buttonEnterPhoneNumbers, "field 'buttonEnterPhoneNumbers'", Button.class);
    target.buttonChooseFromContacts = Utils.findRequiredViewAsType(source, R.id.buttonChooseFromContacts, "field 'buttonChooseFromContacts'", Button.class);
    target.footerStaticText = Utils.findRequiredViewAsType(source, R.id.footerStaticText, "field 'footerStaticText'", TextView.class);
    target.cancel_button = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancel_button'", Button.class);
    target.buttonShowPlayersHowToJoin = Utils.findRequiredViewAsType(source, R.id.buttonShowPlayersHowToJoin, "field 'buttonShowPlayersHowToJoin'", Button.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backArrow, "field 'backButton'", ImageView.class);
  }

  @Override
  public void unbind() {
    CoachMyTeamsWizardInvitePlayerActivity target = this.target;
    // A second call fails here because the first call sets target to null before clearing the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer holds references to any of the bound views.
    target.textViewHeader = null;
    target.textViewFooter = null;
    target.profileImage = null;
    target.buttonSkip = null;
    target.buttonInviteViaEmail = null;
    target.layoutBellowImage = null;
    target.buttonUseTeamCode = null;
    target.orange_label = null;
    target.buttonEnterPhoneNumbers = null;
    target.buttonChooseFromContacts = null;
    target.footerStaticText = null;
    target.cancel_button = null;
    target.buttonShowPlayersHowToJoin = null;
    target.backButton = null;
  }
}
