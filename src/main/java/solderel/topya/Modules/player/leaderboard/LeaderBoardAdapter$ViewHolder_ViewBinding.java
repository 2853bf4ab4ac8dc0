/*
 * Looks up each view of one leaderboard row by resource id and stores it in the matching public
 * field of the given view holder, then sets those same fields back to null in unbind. Every lookup
 * is required, so a missing view or one of another class fails here, with a message naming the
 * field. unbind works only once: the first call sets target to null, and any later call finds it
 * null and throws.
 */
package solderel.topya.Modules.player.leaderboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class LeaderBoardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LeaderBoardAdapter.ViewHolder target;

  public LeaderBoardAdapter$ViewHolder_ViewBinding(LeaderBoardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field text is used only in the error message raised when the view is absent or of
    // the wrong class.
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'txtHeader'", TextView.class);
    target.txtRank = Utils.findRequiredViewAsType(source, R.id.textRank, "field 'txtRank'", TextView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.textUserName, "field 'txtUserName'", TextView.class);
    target.txtBadgesCount = Utils.findRequiredViewAsType(source, R.id.players_badges, "field 'txtBadgesCount'", TextView.class);
    target.txtPointsCount = Utils.findRequiredViewAsType(source, R.id.players_points, "field 'txtPointsCount'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
    target.layRoot = Utils.findRequiredViewAsType(source, R.id.layRoot, "field 'layRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LeaderBoardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHeader = null;
    target.txtRank = null;
    target.txtUserName = null;
    target.txtBadgesCount = null;
    target.txtPointsCount = null;
    target.profileImage = null;
    target.mProgressbar = null;
    target.layRoot = null;
  }
}
