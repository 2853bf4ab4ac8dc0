/*
 * Connects FundraiserSelectFragment's view fields to its inflated layout, as ButterKnife.bind
 * expects. The constructor looks up each field's view by id in the source view and checks its
 * type; a missing or mismatched view throws. unbind nulls the same fields and the stored target,
 * and a second unbind throws IllegalStateException.
 */
package solderel.topya.Modules.Fundraiser;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

public class FundraiserSelectFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and it also marks whether bindings were already
   * cleared.
   */
  private FundraiserSelectFragment target;

  @UiThread
  public FundraiserSelectFragment_ViewBinding(FundraiserSelectFragment target, View source) {
    this.target = target;

    // The quoted field names go into the error message when a view is missing or of the wrong
    // type.
    target.progressBarCenter = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBarCenter'", ProgressBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarBottom, "field 'progressBar'", ProgressBar.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", ToolbarModule.class);
    target.txtNoItemsinAdapter = Utils.findRequiredViewAsType(source, R.id.txtNoItemsinAdapter, "field 'txtNoItemsinAdapter'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewSticky = Utils.findRequiredViewAsType(source, R.id.sticky_recycler_view, "field 'mRecyclerViewSticky'", ExpandableListView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FundraiserSelectFragment target = this.target;
    // Rejects a second unbind, so the fragment must bind again before it unbinds again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field assigned in the constructor.
    target.progressBarCenter = null;
    target.progressBar = null;
    target.mToolbar = null;
    target.txtNoItemsinAdapter = null;
    target.message = null;
    target.mRecyclerView = null;
    target.mRecyclerViewSticky = null;
    target.mSwipeRefreshLayout = null;
  }
}
