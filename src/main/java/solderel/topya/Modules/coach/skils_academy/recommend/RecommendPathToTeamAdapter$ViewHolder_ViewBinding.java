/*
 * Looks up each view the row holder needs in an inflated row and stores it in the holder's public
 * fields, then lets the holder drop them later. The constructor does every lookup at once, and
 * unbind must come after it, exactly once per binding.
 */
package solderel.topya.Modules.coach.skils_academy.recommend;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class RecommendPathToTeamAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a second unbind call is detected.
   */
  private RecommendPathToTeamAdapter.ViewHolder target;

  public RecommendPathToTeamAdapter$ViewHolder_ViewBinding(RecommendPathToTeamAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the row or the view is not
    // of the given class. Note the id and field names differ for imageAdd (buttonAdd) and
    // txtHeader (info_text).
    target.linearAddFan = Utils.findRequiredViewAsType(source, R.id.linearAddFan, "field 'linearAddFan'", LinearLayout.class);
    target.linearAddTeam = Utils.findRequiredViewAsType(source, R.id.linearAddTeam, "field 'linearAddTeam'", LinearLayout.class);
    target.imageAdd = Utils.findRequiredViewAsType(source, R.id.buttonAdd, "field 'imageAdd'", ImageView.class);
    target.txtUsername = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUsername'", TextView.class);
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'txtHeader'", TextView.class);
    target.arrowButton = Utils.findRequiredViewAsType(source, R.id.arrow_btn, "field 'arrowButton'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'profileImage'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RecommendPathToTeamAdapter.ViewHolder target = this.target;
    // A repeated unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the holder stop referencing the row's views.
    target.linearAddFan = null;
    target.linearAddTeam = null;
    target.imageAdd = null;
    target.txtUsername = null;
    target.txtHeader = null;
    target.arrowButton = null;
    target.profileImage = null;
  }
}
