/*
 * Binds the single price label of a purchase-option row holder by id when constructed, and clears
 * it on unbind. The constructor fails if the row has no such view, and unbind may run only once.
 */
package solderel.topya.Modules.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class AdapterPurchaseOptions$ViewHolder_ViewBinding implements Unbinder {
  private AdapterPurchaseOptions.ViewHolder target;

  public AdapterPurchaseOptions$ViewHolder_ViewBinding(AdapterPurchaseOptions.ViewHolder target,
      View source) {
    this.target = target;

    target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterPurchaseOptions.ViewHolder target = this.target;
    // The first unbind sets target to null, so a second call stops here with an exception instead
    // of touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.priceText = null;
  }
}
