/*
 * Fills the six view fields of a FansAdapter2 row holder and later clears them. The constructor
 * looks up each view by id in the row's root view and casts it to the field's type. unbind nulls
 * every field and drops the holder reference, so it can run only once per binding.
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

public class FansAdapter2$ViewHolder_ViewBinding implements Unbinder {
  private FansAdapter2.ViewHolder target;

  public FansAdapter2$ViewHolder_ViewBinding(FansAdapter2.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row layout or
    // the view found has another type.
    target.txtUsername = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUsername'", TextView.class);
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'txtHeader'", TextView.class);
    target.imageTeamImageProfile = Utils.findRequiredViewAsType(source, R.id.imageProfile, "field 'imageTeamImageProfile'", ImageView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
    target.linearAddFan = Utils.findRequiredViewAsType(source, R.id.linearAddFan, "field 'linearAddFan'", LinearLayout.class);
    target.linearRemoveFan = Utils.findRequiredViewAsType(source, R.id.linearRemoveFan, "field 'linearRemoveFan'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FansAdapter2.ViewHolder target = this.target;
    // The first unbind clears target, so a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUsername = null;
    target.txtHeader = null;
    target.imageTeamImageProfile = null;
    target.mProgressbar = null;
    target.linearAddFan = null;
    target.linearRemoveFan = null;
  }
}
