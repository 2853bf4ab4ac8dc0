/*
 * Connects the thirteen @BindView fields of CoachSignUpFragmentOne to views in its inflated
 * layout, and disconnects them again. The constructor looks up each view by id and required type.
 * unbind nulls the same fields, so the fragment must not touch them after onDestroyView. The three
 * static buttons are not handled here, which is why the fragment finds them itself.
 */
package solderel.topya.Modules.coach.signup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class CoachSignUpFragmentOne_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment; null after the first unbind.
   */
  private CoachSignUpFragmentOne target;

  /**
   * findRequiredViewAsType throws when a view is missing or has another type. The quoted field
   * name goes into that error message.
   */
  public CoachSignUpFragmentOne_ViewBinding(CoachSignUpFragmentOne target, View source) {
    this.target = target;

    target.textViewHeader = Utils.findRequiredViewAsType(source, R.id.textViewHeader, "field 'textViewHeader'", TextView.class);
    target.textViewFooter = Utils.findRequiredViewAsType(source, R.id.textViewFooter, "field 'textViewFooter'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.imageViewProfile, "field 'profileImage'", ImageView.class);
    target.iconGreenPublish = Utils.findRequiredViewAsType(source, R.id.iconGreenPublish, "field 'iconGreenPublish'", ImageView.class);
    target.linearLayoutUsername = Utils.findRequiredViewAsType(source, R.id.linearLayoutUsername, "field 'linearLayoutUsername'", LinearLayout.class);
    target.linearLayoutPlayers = Utils.findRequiredViewAsType(source, R.id.linearLayoutPlayers, "field 'linearLayoutPlayers'", LinearLayout.class);
    target.linearLayoutTeams = Utils.findRequiredViewAsType(source, R.id.linearLayoutTeams, "field 'linearLayoutTeams'", LinearLayout.class);
    target.textViewUsername = Utils.findRequiredViewAsType(source, R.id.textViewUsername, "field 'textViewUsername'", TextView.class);
    target.textViewPlayers = Utils.findRequiredViewAsType(source, R.id.textViewPlayers, "field 'textViewPlayers'", TextView.class);
    target.textViewTeams = Utils.findRequiredViewAsType(source, R.id.textViewTeams, "field 'textViewTeams'", TextView.class);
    target.usernameAvatar = Utils.findRequiredViewAsType(source, R.id.usernameAvatar, "field 'usernameAvatar'", ImageView.class);
    target.teamAvatar = Utils.findRequiredViewAsType(source, R.id.teamAvatar, "field 'teamAvatar'", ImageView.class);
    target.playersAvatar = Utils.findRequiredViewAsType(source, R.id.playersAvatar, "field 'playersAvatar'", ImageView.class);
  }

  /**
   * Allowed once: the first call clears target, and a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    CoachSignUpFragmentOne target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor set, in the same order.
    target.textViewHeader = null;
    target.textViewFooter = null;
    target.profileImage = null;
    target.iconGreenPublish = null;
    target.linearLayoutUsername = null;
    target.linearLayoutPlayers = null;
    target.linearLayoutTeams = null;
    target.textViewUsername = null;
    target.textViewPlayers = null;
    target.textViewTeams = null;
    target.usernameAvatar = null;
    target.teamAvatar = null;
    target.playersAvatar = null;
  }
}
