/*
 * Looks up the txtTitle TextView in a row view by id and assigns it to the holder's field,
 * throwing if it is missing. unbind clears that field and drops the stored holder, so a second
 * unbind throws.
 */
package solderel.topya.Modules.WhatsNext;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class WhatsNextChildAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WhatsNextChildAdapter.ViewHolder target;

  public WhatsNextChildAdapter$ViewHolder_ViewBinding(WhatsNextChildAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    WhatsNextChildAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
  }
}
