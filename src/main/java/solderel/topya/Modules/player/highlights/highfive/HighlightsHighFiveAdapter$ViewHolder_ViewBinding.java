/*
 * Finds six required views in a high-five row and assigns them to the holder's fields, then nulls
 * the same six fields on unbind. findRequiredViewAsType throws, naming the field, when an id is
 * missing or its view has a different type. The row layout must therefore contain progressBar,
 * txtName, info_text, imageProfile, linearAddFan and linearRemoveFan with the matching view
 * classes.
 */
package solderel.topya.Modules.player.highlights.highfive;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class HighlightsHighFiveAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HighlightsHighFiveAdapter.ViewHolder target;

  public HighlightsHighFiveAdapter$ViewHolder_ViewBinding(HighlightsHighFiveAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
    // Field names and ids don't match here: txtHeader takes the txtName view, and txtOrg takes
    // info_text.
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtHeader'", TextView.class);
    target.txtOrg = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'txtOrg'", TextView.class);
    target.imageProfile = Utils.findRequiredViewAsType(source, R.id.imageProfile, "field 'imageProfile'", ImageView.class);
    target.linearAddFan = Utils.findRequiredViewAsType(source, R.id.linearAddFan, "field 'linearAddFan'", LinearLayout.class);
    target.linearRemoveFan = Utils.findRequiredViewAsType(source, R.id.linearRemoveFan, "field 'linearRemoveFan'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HighlightsHighFiveAdapter.ViewHolder target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressbar = null;
    target.txtHeader = null;
    target.txtOrg = null;
    target.imageProfile = null;
    target.linearAddFan = null;
    target.linearRemoveFan = null;
  }
}
