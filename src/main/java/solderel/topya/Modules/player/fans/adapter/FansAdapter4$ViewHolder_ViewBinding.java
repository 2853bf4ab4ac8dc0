/*
 * Binds a FansAdapter4 row holder to its views. The constructor looks up six required child views
 * of the row by id and casts each into the matching holder field, and unbind clears the same
 * fields. Each binding can be unbound once: a second call finds the target already cleared and
 * throws IllegalStateException.
 */
package solderel.topya.Modules.player.fans.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class FansAdapter4$ViewHolder_ViewBinding implements Unbinder {
  private FansAdapter4.ViewHolder target;

  /**
   * The description string names the field in the error raised when a view with that id is missing
   * or has another type, so a row layout lacking any of these ids fails here, when the holder is
   * created.
   */
  public FansAdapter4$ViewHolder_ViewBinding(FansAdapter4.ViewHolder target, View source) {
    this.target = target;

    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    // The info_text view fills txtUserInfo and the imageProfile view fills imageTeamImageProfile,
    // so the field names and ids differ here.
    target.txtUserInfo = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'txtUserInfo'", TextView.class);
    target.imageTeamImageProfile = Utils.findRequiredViewAsType(source, R.id.imageProfile, "field 'imageTeamImageProfile'", ImageView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
    target.linearAddFan = Utils.findRequiredViewAsType(source, R.id.linearAddFan, "field 'linearAddFan'", LinearLayout.class);
    target.linearRemoveFan = Utils.findRequiredViewAsType(source, R.id.linearRemoveFan, "field 'linearRemoveFan'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FansAdapter4.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUserName = null;
    target.txtUserInfo = null;
    target.imageTeamImageProfile = null;
    target.mProgressbar = null;
    target.linearAddFan = null;
    target.linearRemoveFan = null;
  }
}
