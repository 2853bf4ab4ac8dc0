/*
 * Connects a PathInfoAdapter.ViewHolderItem to the views of one skill row, and releases them
 * again. The constructor stores each required view from the row layout in the holder field of the
 * same role. unbind nulls those fields and refuses a second call.
 */
package solderel.topya.Modules.player.path;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class PathInfoAdapter$ViewHolderItem_ViewBinding implements Unbinder {
  private PathInfoAdapter.ViewHolderItem target;

  /**
   * Each lookup throws IllegalStateException, naming the quoted field, when the id is missing or
   * the view has another type. Several ids differ from their field names: ball fills ballImage,
   * txtRowNumber fills txtNumberOfRow and imageBadge fills profileImage.
   */
  public PathInfoAdapter$ViewHolderItem_ViewBinding(PathInfoAdapter.ViewHolderItem target, View source) {
    this.target = target;

    target.txtPoints = Utils.findRequiredViewAsType(source, R.id.txtPoints, "field 'txtPoints'", TextView.class);
    target.txtSkill = Utils.findRequiredViewAsType(source, R.id.txtSkill, "field 'txtSkill'", TextView.class);
    target.txtNameOfSkill = Utils.findRequiredViewAsType(source, R.id.txtNameOfSkill, "field 'txtNameOfSkill'", TextView.class);
    target.ballImage = Utils.findRequiredViewAsType(source, R.id.ball, "field 'ballImage'", ImageView.class);
    target.txtNumberOfRow = Utils.findRequiredViewAsType(source, R.id.txtRowNumber, "field 'txtNumberOfRow'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.imageBadge, "field 'profileImage'", ImageView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
    target.mRowContainer = Utils.findRequiredViewAsType(source, R.id.row_container, "field 'mRowContainer'", LinearLayout.class);
    target.layImage = Utils.findRequiredViewAsType(source, R.id.layImage, "field 'layImage'", FrameLayout.class);
    target.txtArrow = Utils.findRequiredViewAsType(source, R.id.txtArrow, "field 'txtArrow'", TextView.class);
  }

  @Override
  public void unbind() {
    PathInfoAdapter.ViewHolderItem target = this.target;
    // Clearing target first makes a repeated unbind fail at once, rather than nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPoints = null;
    target.txtSkill = null;
    target.txtNameOfSkill = null;
    target.ballImage = null;
    target.txtNumberOfRow = null;
    target.profileImage = null;
    target.mProgressbar = null;
    target.mRowContainer = null;
    target.layImage = null;
    target.txtArrow = null;
  }
}
