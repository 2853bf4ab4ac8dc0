/*
 * Attaches each view of a highlight row to its holder and detaches them again. The constructor
 * looks up every view in the row's view tree by layout id and assigns it to the matching public
 * field of the target holder. A missing id or a view of the wrong type makes
 * findRequiredViewAsType throw, and the quoted field name appears in the message. unbind drops the
 * target reference first and then sets every bound field to null, so the holder stops referring to
 * the row's views.
 */
package solderel.topya.Modules.player.highlights.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class HighlightsAdapter2$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled in; null after unbind, which is how a repeated unbind is
   * detected.
   */
  private HighlightsAdapter2.ViewHolder target;

  @UiThread
  public HighlightsAdapter2$ViewHolder_ViewBinding(HighlightsAdapter2.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup here is a required one, so the row layout passed as source must contain all of
    // these ids with these view types.
    target.txtCountHighFives = Utils.findRequiredViewAsType(source, R.id.countHighFives, "field 'txtCountHighFives'", TextView.class);
    target.friendsLinearView = Utils.findRequiredViewAsType(source, R.id.layoutFriends, "field 'friendsLinearView'", LinearLayout.class);
    target.openFriendsLinearView = Utils.findRequiredViewAsType(source, R.id.openLayoutFriends, "field 'openFriendsLinearView'", LinearLayout.class);
    target.layoutstartHighFiveDialog = Utils.findRequiredViewAsType(source, R.id.layoutStartHighFivesDialog, "field 'layoutstartHighFiveDialog'", LinearLayout.class);
    target.imageAwayTeam = Utils.findRequiredViewAsType(source, R.id.imageAwayTeam, "field 'imageAwayTeam'", ImageView.class);
    target.imageHomeTeam = Utils.findRequiredViewAsType(source, R.id.imageHomeTeam, "field 'imageHomeTeam'", ImageView.class);
    target.nameHomeTeam = Utils.findRequiredViewAsType(source, R.id.nameHomeTeam, "field 'nameHomeTeam'", TextView.class);
    target.nameAwayTeam = Utils.findRequiredViewAsType(source, R.id.nameAwayTeam, "field 'nameAwayTeam'", TextView.class);
    target.txtChallengeName = Utils.findRequiredViewAsType(source, R.id.txtChallengeName, "field 'txtChallengeName'", TextView.class);
    // The field name and the layout id differ here: challengeDate is read from date_container,
    // which must stay a TextView.
    target.challengeDate = Utils.findRequiredViewAsType(source, R.id.date_container, "field 'challengeDate'", TextView.class);
    target.homeProfileImage = Utils.findRequiredViewAsType(source, R.id.home_profile_image, "field 'homeProfileImage'", ImageView.class);
    target.awayProfileImage = Utils.findRequiredViewAsType(source, R.id.away_profile_image, "field 'awayProfileImage'", ImageView.class);
    target.awayTeamWin = Utils.findRequiredViewAsType(source, R.id.awayTeam_win, "field 'awayTeamWin'", ImageView.class);
    target.homeTeamWin = Utils.findRequiredViewAsType(source, R.id.homeTeam_win, "field 'homeTeamWin'", ImageView.class);
    target.viewsCount = Utils.findRequiredViewAsType(source, R.id.views_count, "field 'viewsCount'", TextView.class);
    target.highFivesCount = Utils.findRequiredViewAsType(source, R.id.high_five_count, "field 'highFivesCount'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.highFivesIcon = Utils.findRequiredViewAsType(source, R.id.high_five_icon, "field 'highFivesIcon'", ImageView.class);
    target.iconLock = Utils.findRequiredViewAsType(source, R.id.lock_icon, "field 'iconLock'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HighlightsAdapter2.ViewHolder target = this.target;
    // A second unbind on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so even if a later step fails the binding
    // already counts as cleared.
    this.target = null;

    target.txtCountHighFives = null;
    target.friendsLinearView = null;
    target.openFriendsLinearView = null;
    target.layoutstartHighFiveDialog = null;
    target.imageAwayTeam = null;
    target.imageHomeTeam = null;
    target.nameHomeTeam = null;
    target.nameAwayTeam = null;
    target.txtChallengeName = null;
    target.challengeDate = null;
    target.homeProfileImage = null;
    target.awayProfileImage = null;
    target.awayTeamWin = null;
    target.homeTeamWin = null;
    target.viewsCount = null;
    target.highFivesCount = null;
    target.mRecyclerView = null;
    target.highFivesIcon = null;
    target.iconLock = null;
  }
}
