/*
 * Fills the six view fields of a store user row holder by looking up each id in the inflated row,
 * and sets all six back to null on unbind. If any id is missing from the layout, construction
 * fails with an error naming that field, so the layout and the holder must keep the same ids.
 */
package solderel.topya.Modules.store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class StoreAdapterUsers$ViewHolder_ViewBinding implements Unbinder {
  private StoreAdapterUsers.ViewHolder target;

  public StoreAdapterUsers$ViewHolder_ViewBinding(StoreAdapterUsers.ViewHolder target,
      View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtTitle'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.price_text_box, "field 'priceTextView'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.imageProfile, "field 'profileImage'", ImageView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
    target.messageContainer = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'messageContainer'", TextView.class);
    // This nested list holds the horizontal purchase-option rows that the store adapter sets up
    // when a record has several options.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StoreAdapterUsers.ViewHolder target = this.target;
    // The first unbind sets target to null, so a repeated call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the holder drop its view references once the row is released.
    target.txtTitle = null;
    target.priceTextView = null;
    target.profileImage = null;
    target.mProgressbar = null;
    target.messageContainer = null;
    target.mRecyclerView = null;
  }
}
