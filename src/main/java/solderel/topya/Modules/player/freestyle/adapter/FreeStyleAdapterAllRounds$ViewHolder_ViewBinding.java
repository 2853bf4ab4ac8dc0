/*
 * Connects a FreeStyleAdapterAllRounds.ViewHolder to the views inside one inflated row. The
 * constructor looks up five views by id and writes them into the holder's fields. unbind later
 * sets those fields to null and drops the holder reference, and it can succeed only once per
 * binding object.
 */
package solderel.topya.Modules.player.freestyle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class FreeStyleAdapterAllRounds$ViewHolder_ViewBinding implements Unbinder {
  private FreeStyleAdapterAllRounds.ViewHolder target;

  public FreeStyleAdapterAllRounds$ViewHolder_ViewBinding(FreeStyleAdapterAllRounds.ViewHolder target,
      View source) {
    this.target = target;

    // Optional lookups leave the field null when the row layout has no view with that id, instead
    // of failing.
    target.homeTeamVideo = Utils.findOptionalViewAsType(source, R.id.home_team_video, "field 'homeTeamVideo'", ImageView.class);
    target.awayTeamVideo = Utils.findOptionalViewAsType(source, R.id.away_team_video, "field 'awayTeamVideo'", ImageView.class);
    target.txtRoundNumber = Utils.findOptionalViewAsType(source, R.id.txtRoundNumber, "field 'txtRoundNumber'", TextView.class);
    // Required lookups throw when the id is missing from the row; play_icon feeds the home icon
    // and play_icon1 feeds the away icon.
    target.playIconHome = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'playIconHome'", ImageView.class);
    target.playIconAway = Utils.findRequiredViewAsType(source, R.id.play_icon1, "field 'playIconAway'", ImageView.class);
  }

  @Override
  public void unbind() {
    FreeStyleAdapterAllRounds.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTeamVideo = null;
    target.awayTeamVideo = null;
    target.txtRoundNumber = null;
    target.playIconHome = null;
    target.playIconAway = null;
  }
}
