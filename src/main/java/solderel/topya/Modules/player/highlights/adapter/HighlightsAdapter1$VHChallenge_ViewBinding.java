/*
 * Connects the challenge row's holder to its inflated layout. The constructor looks up each view
 * by id inside the row's root view, casts it to its widget type and stores it in a field of the
 * holder. unbind later clears those same fields. The challenge holder's constructor reaches this
 * class through ButterKnife.bind, so every field is set before the adapter's bind code reads it.
 */
package solderel.topya.Modules.player.highlights.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class HighlightsAdapter1$VHChallenge_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the binding as already cleared.
   */
  private HighlightsAdapter1.VHChallenge target;

  public HighlightsAdapter1$VHChallenge_ViewBinding(HighlightsAdapter1.VHChallenge target,
      View source) {
    this.target = target;

    // The header is an optional lookup: if the layout has no view with this id, the field stays
    // null instead of failing. The adapter's bind code copes with this by catching
    // NullPointerException around its use.
    target.txtHeader = Utils.findOptionalViewAsType(source, R.id.info_text, "field 'txtHeader'", TextView.class);
    // Each required lookup throws IllegalStateException when the id is missing or the view has
    // another type. A layout lacking any of these views therefore fails while the holder is being
    // created, not later at bind time.
    target.friendsLinearView = Utils.findRequiredViewAsType(source, R.id.layoutFriends, "field 'friendsLinearView'", LinearLayout.class);
    target.openFriendsLinearView = Utils.findRequiredViewAsType(source, R.id.openLayoutFriends, "field 'openFriendsLinearView'", LinearLayout.class);
    target.layoutstartHighFiveDialog = Utils.findRequiredViewAsType(source, R.id.layoutStartHighFivesDialog, "field 'layoutstartHighFiveDialog'", LinearLayout.class);
    target.imageAwayTeam = Utils.findRequiredViewAsType(source, R.id.imageAwayTeam, "field 'imageAwayTeam'", ImageView.class);
    target.awayTeamWin = Utils.findRequiredViewAsType(source, R.id.awayTeam_win, "field 'awayTeamWin'", ImageView.class);
    target.imageHomeTeam = Utils.findRequiredViewAsType(source, R.id.imageHomeTeam, "field 'imageHomeTeam'", ImageView.class);
    target.homeTeamWin = Utils.findRequiredViewAsType(source, R.id.homeTeam_win, "field 'homeTeamWin'", ImageView.class);
    target.nameHomeTeam = Utils.findRequiredViewAsType(source, R.id.nameHomeTeam, "field 'nameHomeTeam'", TextView.class);
    target.nameAwayTeam = Utils.findRequiredViewAsType(source, R.id.nameAwayTeam, "field 'nameAwayTeam'", TextView.class);
    target.txtChallengeName = Utils.findRequiredViewAsType(source, R.id.txtChallengeName, "field 'txtChallengeName'", TextView.class);
    target.lockIcon = Utils.findRequiredViewAsType(source, R.id.lock_icon, "field 'lockIcon'", ImageView.class);
    target.txtCountHighFives = Utils.findRequiredViewAsType(source, R.id.countHighFives, "field 'txtCountHighFives'", TextView.class);
    // The view under this id must be a TextView for the cast to hold, even though its id names a
    // container.
    target.challengeDate = Utils.findRequiredViewAsType(source, R.id.date_container, "field 'challengeDate'", TextView.class);
    target.txtCountViews = Utils.findRequiredViewAsType(source, R.id.views_count, "field 'txtCountViews'", TextView.class);
    target.highFiveCount = Utils.findRequiredViewAsType(source, R.id.high_five_count, "field 'highFiveCount'", TextView.class);
    target.highFivesIcon = Utils.findRequiredViewAsType(source, R.id.high_five_icon, "field 'highFivesIcon'", ImageView.class);
    // Only the nested high-fives list is bound here; the adapter gives it a horizontal layout
    // manager when the row is created.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.home_profile_image = Utils.findRequiredViewAsType(source, R.id.home_profile_image, "field 'home_profile_image'", ImageView.class);
    target.away_profile_image = Utils.findRequiredViewAsType(source, R.id.away_profile_image, "field 'away_profile_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    HighlightsAdapter1.VHChallenge target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer keeps the
    // holder reachable.
    this.target = null;

    // Every field assigned in the constructor is nulled, which releases the row's views from the
    // holder.
    target.txtHeader = null;
    target.friendsLinearView = null;
    target.openFriendsLinearView = null;
    target.layoutstartHighFiveDialog = null;
    target.imageAwayTeam = null;
    target.awayTeamWin = null;
    target.imageHomeTeam = null;
    target.homeTeamWin = null;
    target.nameHomeTeam = null;
    target.nameAwayTeam = null;
    target.txtChallengeName = null;
    target.lockIcon = null;
    target.txtCountHighFives = null;
    target.challengeDate = null;
    target.txtCountViews = null;
    target.highFiveCount = null;
    target.highFivesIcon = null;
    target.mRecyclerView = null;
    target.home_profile_image = null;
    target.away_profile_image = null;
  }
}
