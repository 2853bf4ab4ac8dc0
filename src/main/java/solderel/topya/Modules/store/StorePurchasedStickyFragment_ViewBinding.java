/*
 * Wires the widgets of StorePurchasedStickyFragment's inflated layout into its public fields and
 * later clears them. The constructor looks each widget up by resource id and assigns it to the
 * matching field. unbind nulls those fields so the fragment stops holding the views once its view
 * is destroyed.
 */
package solderel.topya.Modules.store;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class StorePurchasedStickyFragment_ViewBinding implements Unbinder {
  private StorePurchasedStickyFragment target;

  /**
   * Each lookup throws if the id is absent from source or has another widget type, and the quoted
   * field name goes into that error, so a layout change shows up when the view is created.
   */
  public StorePurchasedStickyFragment_ViewBinding(StorePurchasedStickyFragment target,
      View source) {
    this.target = target;

    target.floatingGroupExpandableListView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'floatingGroupExpandableListView'", ExpandableListView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progressBarBottom = Utils.findRequiredViewAsType(source, R.id.progressBarBottom, "field 'progressBarBottom'", ProgressBar.class);
    target.noKidsText = Utils.findRequiredViewAsType(source, R.id.noKidsText, "field 'noKidsText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.mNoSkillsText = Utils.findRequiredViewAsType(source, R.id.txtNoSkills, "field 'mNoSkillsText'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is nulled before the views are, so a second unbind finds null at the check and
    // throws rather than clearing twice.
    StorePurchasedStickyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.floatingGroupExpandableListView = null;
    target.mSwipeRefreshLayout = null;
    target.progressBarBottom = null;
    target.noKidsText = null;
    target.progressBar = null;
    target.mNoSkillsText = null;
  }
}
