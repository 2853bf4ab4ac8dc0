/*
 * Binds the views of the challenge-join layout into a ChallengeJoinFragment's fields in the same
 * way as the info binding above. The constructor finds each view by id in the inflated source,
 * checks it against the expected class and assigns it to the field. unbind clears those fields and
 * the stored fragment reference, so it has to follow construction and can run only once. The two
 * methods must list the same set of fields.
 */
package solderel.topya.Modules.player.freestyle.challenge;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

public class ChallengeJoinFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind sets it to null, which marks the binding as spent.
   */
  private ChallengeJoinFragment target;

  /**
   * Every lookup is required, so a layout lacking any of these ids, or holding a view of another
   * class under one, makes construction throw. In that case the fragment fields assigned before
   * the failing line stay set.
   */
  public ChallengeJoinFragment_ViewBinding(ChallengeJoinFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'userName'", TextView.class);
    target.userAge = Utils.findRequiredViewAsType(source, R.id.textViewInfoAge, "field 'userAge'", TextView.class);
    target.userClub = Utils.findRequiredViewAsType(source, R.id.textViewInfoClub, "field 'userClub'", TextView.class);
    target.userCountry = Utils.findRequiredViewAsType(source, R.id.textViewInfoCountry, "field 'userCountry'", TextView.class);
    target.circleImageProfile = Utils.findRequiredViewAsType(source, R.id.imageUser, "field 'circleImageProfile'", ImageView.class);
    // The id is simply flag, and it is bound as an ImageView to imageCountryFlag. Ids are shared
    // across the app's R class, so the lookup succeeds only because this layout holds that id.
    target.imageCountryFlag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'imageCountryFlag'", ImageView.class);
    target.imageVideo = Utils.findRequiredViewAsType(source, R.id.imageVideo, "field 'imageVideo'", ImageView.class);
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'playIcon'", ImageView.class);
    target.userGoals = Utils.findRequiredViewAsType(source, R.id.countGoals, "field 'userGoals'", TextView.class);
    target.userPoints = Utils.findRequiredViewAsType(source, R.id.countPoints, "field 'userPoints'", TextView.class);
    target.userBadges = Utils.findRequiredViewAsType(source, R.id.countBadges, "field 'userBadges'", TextView.class);
    target.txtTeamSize = Utils.findRequiredViewAsType(source, R.id.txtTeamSize, "field 'txtTeamSize'", TextView.class);
    target.txtWins = Utils.findRequiredViewAsType(source, R.id.txtWins, "field 'txtWins'", TextView.class);
    target.txtLosses = Utils.findRequiredViewAsType(source, R.id.txtLosses, "field 'txtLosses'", TextView.class);
    target.txtDraws = Utils.findRequiredViewAsType(source, R.id.txtDraws, "field 'txtDraws'", TextView.class);
    target.txtTeamName = Utils.findRequiredViewAsType(source, R.id.txtTeamName, "field 'txtTeamName'", TextView.class);
    target.imageTeam = Utils.findRequiredViewAsType(source, R.id.imageMyTeam, "field 'imageTeam'", ImageView.class);
    // The id has a lowercase "team" (txtteamSize2), unlike txtTeamSize on the line above, and it
    // must be written exactly as in the layout.
    target.txtTeamSize2 = Utils.findRequiredViewAsType(source, R.id.txtteamSize2, "field 'txtTeamSize2'", TextView.class);
    target.layContent = Utils.findRequiredViewAsType(source, R.id.layContent, "field 'layContent'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.challengeName = Utils.findRequiredViewAsType(source, R.id.txtChallengeName, "field 'challengeName'", TextView.class);
    // Both alternative layouts, one for a single one-versus-one opponent and one for several
    // challengers, are required, so the layout must contain both even if only one is shown.
    target.layoutForOneVsOneChallengers = Utils.findRequiredViewAsType(source, R.id.layoutForOnlyOneVsOne, "field 'layoutForOneVsOneChallengers'", LinearLayout.class);
    target.layoutForMoreThanOneChallenger = Utils.findRequiredViewAsType(source, R.id.layoutForMoreThanOneChallenger, "field 'layoutForMoreThanOneChallenger'", LinearLayout.class);
    // The same id txtDescription feeds challengeDesc here but challengeName2 in the info binding,
    // because each binding resolves it in its own inflated layout.
    target.challengeDesc = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'challengeDesc'", TextView.class);
    target.joinChallengeBtn = Utils.findRequiredViewAsType(source, R.id.button_join, "field 'joinChallengeBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ChallengeJoinFragment target = this.target;
    // Throws on a second unbind rather than repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views. Fragment code that touches them after this point
    // sees null.
    target.mToolbar = null;
    target.userName = null;
    target.userAge = null;
    target.userClub = null;
    target.userCountry = null;
    target.circleImageProfile = null;
    target.imageCountryFlag = null;
    target.imageVideo = null;
    target.playIcon = null;
    target.userGoals = null;
    target.userPoints = null;
    target.userBadges = null;
    target.txtTeamSize = null;
    target.txtWins = null;
    target.txtLosses = null;
    target.txtDraws = null;
    target.txtTeamName = null;
    target.imageTeam = null;
    target.txtTeamSize2 = null;
    target.layContent = null;
    target.progressBar = null;
    target.challengeName = null;
    target.layoutForOneVsOneChallengers = null;
    target.layoutForMoreThanOneChallenger = null;
    target.challengeDesc = null;
    target.joinChallengeBtn = null;
  }
}
