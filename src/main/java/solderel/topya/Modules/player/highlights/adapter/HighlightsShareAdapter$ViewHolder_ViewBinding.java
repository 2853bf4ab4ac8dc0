/*
 * Copies the info_text view out of a share row into the holder's txtHeader field, and nulls that
 * field again on unbind.
 */
package solderel.topya.Modules.player.highlights.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class HighlightsShareAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HighlightsShareAdapter.ViewHolder target;

  public HighlightsShareAdapter$ViewHolder_ViewBinding(HighlightsShareAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'txtHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    HighlightsShareAdapter.ViewHolder target = this.target;
    // The target is nulled on the first call, so calling unbind a second time throws instead of
    // clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHeader = null;
  }
}
