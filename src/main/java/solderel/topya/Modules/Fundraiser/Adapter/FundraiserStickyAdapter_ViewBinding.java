/*
 * Looks up six row views by id in a given row view and stores them in FundraiserStickyAdapter's
 * public fields; unbind sets them all back to null. Each lookup is optional, so a missing id gives
 * null instead of an exception. This lets the group row layout and the child row layout both bind
 * to the same adapter.
 */
package solderel.topya.Modules.Fundraiser.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class FundraiserStickyAdapter_ViewBinding implements Unbinder {
  private FundraiserStickyAdapter target;

  @UiThread
  public FundraiserStickyAdapter_ViewBinding(FundraiserStickyAdapter target, View source) {
    this.target = target;

    // Every field is assigned even when its view is missing, so a field bound from an earlier row
    // is replaced by null.
    target.name = Utils.findOptionalViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.textNoItems = Utils.findOptionalViewAsType(source, R.id.textNoItems, "field 'textNoItems'", TextView.class);
    target.progressBarItem = Utils.findOptionalViewAsType(source, R.id.progressBarItem, "field 'progressBarItem'", ProgressBar.class);
    target.imageGroupUser = Utils.findOptionalViewAsType(source, R.id.sample_activity_list_group_item_image, "field 'imageGroupUser'", ImageView.class);
    target.expandedImage = Utils.findOptionalViewAsType(source, R.id.sample_activity_list_group_expanded_image, "field 'expandedImage'", ImageView.class);
    target.text = Utils.findOptionalViewAsType(source, R.id.sample_activity_list_group_item_text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FundraiserStickyAdapter target = this.target;
    // Each binding can be unbound only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.textNoItems = null;
    target.progressBarItem = null;
    target.imageGroupUser = null;
    target.expandedImage = null;
    target.text = null;
  }
}
