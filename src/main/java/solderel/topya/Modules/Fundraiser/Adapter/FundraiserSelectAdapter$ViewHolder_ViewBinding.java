/*
 * Puts the row's name TextView into a FundraiserSelectAdapter.ViewHolder, and unbind sets it back
 * to null; each binding object can be unbound only once.
 */
package solderel.topya.Modules.Fundraiser.Adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class FundraiserSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FundraiserSelectAdapter.ViewHolder target;

  @UiThread
  public FundraiserSelectAdapter$ViewHolder_ViewBinding(FundraiserSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row has no view with id name or that view is not a
    // TextView, so a layout mismatch fails when the holder is built.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FundraiserSelectAdapter.ViewHolder target = this.target;
    // A second unbind throws because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
