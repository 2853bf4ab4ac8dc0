/*
 * Wires each view field of a CoachMyTeamsInfoAdapter1.ViewHolder to its view inside a row's root
 * view, and lets go of them again. The constructor looks up thirteen views by resource id with
 * Utils.findRequiredViewAsType, which throws if a view is missing or has another type. unbind then
 * nulls those same thirteen fields, so the holder no longer references the row's views. Build one
 * instance per holder and call unbind at most once after that.
 */
package solderel.topya.Modules.coach.my_teams.info;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class CoachMyTeamsInfoAdapter1$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private CoachMyTeamsInfoAdapter1.ViewHolder target;

  public CoachMyTeamsInfoAdapter1$ViewHolder_ViewBinding(CoachMyTeamsInfoAdapter1.ViewHolder target,
      View source) {
    this.target = target;

    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtHeader'", TextView.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'txtInfo'", TextView.class);
    target.txtRowNumber = Utils.findRequiredViewAsType(source, R.id.txtRowNumber, "field 'txtRowNumber'", TextView.class);
    target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layoutMain, "field 'layoutMain'", LinearLayout.class);
    // The buttonRemind id is bound as a TextView, not an ImageView, so the field must stay a
    // TextView type.
    target.imageRemind = Utils.findRequiredViewAsType(source, R.id.buttonRemind, "field 'imageRemind'", TextView.class);
    target.remindLayout = Utils.findRequiredViewAsType(source, R.id.linearRemindFan, "field 'remindLayout'", LinearLayout.class);
    target.textViewFirstNumber = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'textViewFirstNumber'", TextView.class);
    target.textViewSecondNumber = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textViewSecondNumber'", TextView.class);
    target.textViewThirdNumber = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textViewThirdNumber'", TextView.class);
    target.textViewFourthNumber = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textViewFourthNumber'", TextView.class);
    target.imageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'imageContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CoachMyTeamsInfoAdapter1.ViewHolder target = this.target;
    // A second call throws IllegalStateException instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImage = null;
    target.mProgressbar = null;
    target.txtHeader = null;
    target.txtInfo = null;
    target.txtRowNumber = null;
    target.layoutMain = null;
    target.imageRemind = null;
    target.remindLayout = null;
    target.textViewFirstNumber = null;
    target.textViewSecondNumber = null;
    target.textViewThirdNumber = null;
    target.textViewFourthNumber = null;
    target.imageContainer = null;
  }
}
