/*
 * Connects a path row's views to the VHItem holder by id and later clears them. It fills six
 * fields in the constructor, and unbind releases them once.
 */
package solderel.topya.Modules.coach.my_teams.info.playerInfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class PlayerInfoProfileAdapter$VHItem_ViewBinding implements Unbinder {
  private PlayerInfoProfileAdapter.VHItem target;

  public PlayerInfoProfileAdapter$VHItem_ViewBinding(PlayerInfoProfileAdapter.VHItem target,
      View source) {
    this.target = target;

    target.pathName = Utils.findRequiredViewAsType(source, R.id.path_name, "field 'pathName'", TextView.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
    target.textPercentage = Utils.findRequiredViewAsType(source, R.id.textProsentage, "field 'textPercentage'", TextView.class);
    // The two bar halves are looked up as plain Views with no cast, since the adapter only changes
    // their layout params and backgrounds.
    target.viewPercentageLeft = Utils.findRequiredView(source, R.id.viewProsentageleft, "field 'viewPercentageLeft'");
    target.viewPercentageRight = Utils.findRequiredView(source, R.id.viewProsentageRight, "field 'viewPercentageRight'");
    target.rowContainer = Utils.findRequiredViewAsType(source, R.id.coach_my_teams_linear_layout, "field 'rowContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlayerInfoProfileAdapter.VHItem target = this.target;
    // A second unbind on the same binding throws, because target is already null.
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
