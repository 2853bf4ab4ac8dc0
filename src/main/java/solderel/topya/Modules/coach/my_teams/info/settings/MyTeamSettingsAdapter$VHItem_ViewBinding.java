/*
 * Wires the path name, description, percentage text, the two bar segments and the row container of
 * a MyTeamSettingsAdapter.VHItem holder. unbind clears them, and unbind may run only once per
 * binding.
 */
package solderel.topya.Modules.coach.my_teams.info.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class MyTeamSettingsAdapter$VHItem_ViewBinding implements Unbinder {
  private MyTeamSettingsAdapter.VHItem target;

  public MyTeamSettingsAdapter$VHItem_ViewBinding(MyTeamSettingsAdapter.VHItem target,
      View source) {
    this.target = target;

    target.pathName = Utils.findRequiredViewAsType(source, R.id.path_name, "field 'pathName'", TextView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
    target.textPercentage = Utils.findRequiredViewAsType(source, R.id.textProsentage, "field 'textPercentage'", TextView.class);
    // The two bar segments are looked up as plain View without a cast, because the adapter only
    // changes their layout params and backgrounds.
    target.viewPercentageLeft = Utils.findRequiredView(source, R.id.viewProsentageleft, "field 'viewPercentageLeft'");
    target.viewPercentageRight = Utils.findRequiredView(source, R.id.viewProsentageRight, "field 'viewPercentageRight'");
    target.rowContainer = Utils.findRequiredViewAsType(source, R.id.coach_my_teams_linear_layout, "field 'rowContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyTeamSettingsAdapter.VHItem target = this.target;
    // The holder reference is cleared before the fields, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pathName = null;
    target.infoText = null;
    target.textPercentage = null;
    target.viewPercentageLeft = null;
    target.viewPercentageRight = null;
    target.rowContainer = null;
  }
}
