/*
 * Wires the header views of one list row to the fields of a MyTeamSettingsAdapter.VHHeader holder,
 * and clears those fields again when unbind is called. The constructor looks up each view by its
 * id inside the row's root view and casts it to the field's type. It keeps the holder so that
 * unbind can later null every field it set. After unbind the binding holds no target, so a second
 * unbind throws.
 */
package solderel.topya.Modules.coach.my_teams.info.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class MyTeamSettingsAdapter$VHHeader_ViewBinding implements Unbinder {
  private MyTeamSettingsAdapter.VHHeader target;

  public MyTeamSettingsAdapter$VHHeader_ViewBinding(MyTeamSettingsAdapter.VHHeader target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent from source or the view has another
    // type. The quoted field name appears in that error message.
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
    target.clickableHeaderLayout = Utils.findRequiredViewAsType(source, R.id.clickableHeaderLayout, "field 'clickableHeaderLayout'", LinearLayout.class);
  }

  /**
   * Call this once per binding. It drops the reference to the holder first and then nulls each
   * view field, so the holder no longer keeps the row's views alive.
   */
  @Override
  public void unbind() {
    MyTeamSettingsAdapter.VHHeader target = this.target;
    // A null target means unbind already ran, so a repeated call fails here before any field is
    // touched.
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
    target.clickableHeaderLayout = null;
  }
}
