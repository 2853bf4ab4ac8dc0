/*
 * Connects the header row's views to the VHHeader holder and disconnects them again. The
 * constructor looks up eleven views under the row's source view and stores them in the holder's
 * public fields. unbind reverses this by clearing those fields and can run only once per binding.
 */
package solderel.topya.Modules.coach.my_teams.info.playerInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class PlayerInfoProfileAdapter$VHHeader_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; unbind sets this back to null, and that null is how a repeat
   * call is detected.
   */
  private PlayerInfoProfileAdapter.VHHeader target;

  public PlayerInfoProfileAdapter$VHHeader_ViewBinding(PlayerInfoProfileAdapter.VHHeader target,
      View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class; the quoted
    // field name goes into the error ButterKnife raises when the view is missing or of another
    // type.
    target.kidsName = Utils.findRequiredViewAsType(source, R.id.kids_name, "field 'kidsName'", TextView.class);
    target.kidsUsername = Utils.findRequiredViewAsType(source, R.id.kids_username, "field 'kidsUsername'", TextView.class);
    target.thisWeekBtn = Utils.findRequiredViewAsType(source, R.id.this_week, "field 'thisWeekBtn'", TextView.class);
    target.thisMonthBtn = Utils.findRequiredViewAsType(source, R.id.this_month, "field 'thisMonthBtn'", TextView.class);
    target.allTimeBtn = Utils.findRequiredViewAsType(source, R.id.all_time, "field 'allTimeBtn'", TextView.class);
    target.countGoals = Utils.findRequiredViewAsType(source, R.id.count_goals, "field 'countGoals'", TextView.class);
    target.countCups = Utils.findRequiredViewAsType(source, R.id.count_cups, "field 'countCups'", TextView.class);
    target.countBadges = Utils.findRequiredViewAsType(source, R.id.count_badges, "field 'countBadges'", TextView.class);
    target.countFreestyle = Utils.findRequiredViewAsType(source, R.id.count_freestyle, "field 'countFreestyle'", TextView.class);
    target.settingsBtn = Utils.findRequiredViewAsType(source, R.id.settings_btn, "field 'settingsBtn'", ImageView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    PlayerInfoProfileAdapter.VHHeader target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kidsName = null;
    target.kidsUsername = null;
    target.thisWeekBtn = null;
    target.thisMonthBtn = null;
    target.allTimeBtn = null;
    target.countGoals = null;
    target.countCups = null;
    target.countBadges = null;
    target.countFreestyle = null;
    target.settingsBtn = null;
    target.profileImage = null;
  }
}
