/*
 * Connects ChallengeCreateTeamFragment's four view fields to the inflated layout and clears them
 * again. The constructor looks up each view by id and type, and ButterKnife's required lookup
 * throws, naming the field, when a view is missing or has another type. unbind nulls the fields
 * and drops the target.
 */
package solderel.topya.Modules.player.freestyle.team;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

public class ChallengeCreateTeamFragment_ViewBinding implements Unbinder {
  private ChallengeCreateTeamFragment target;

  public ChallengeCreateTeamFragment_ViewBinding(ChallengeCreateTeamFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
    target.selectTeamBtn = Utils.findRequiredViewAsType(source, R.id.select_team_btn, "field 'selectTeamBtn'", Button.class);
    target.createTeamBtn = Utils.findRequiredViewAsType(source, R.id.create_team_btn, "field 'createTeamBtn'", Button.class);
    target.cancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ChallengeCreateTeamFragment target = this.target;
    // Because target is cleared first, a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.selectTeamBtn = null;
    target.createTeamBtn = null;
    target.cancelBtn = null;
  }
}
