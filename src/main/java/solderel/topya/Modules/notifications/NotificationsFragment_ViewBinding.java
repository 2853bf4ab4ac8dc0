/*
 * Connects NotificationsFragment to five views of its inflated layout and clears those links
 * again. The constructor looks up each view by ID and assigns it to the fragment's field. unbind,
 * which the fragment calls from onDestroyView, sets those fields and the stored target to null.
 */
package solderel.topya.Modules.notifications;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

public class NotificationsFragment_ViewBinding implements Unbinder {
  private NotificationsFragment target;

  public NotificationsFragment_ViewBinding(NotificationsFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing ID or a view of another type fails, and the quoted field
    // name appears in the error.
    target.progressBarCenter = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBarCenter'", ProgressBar.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", ToolbarModule.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.txtNoItems = Utils.findRequiredViewAsType(source, R.id.txtNoItemsinAdapter, "field 'txtNoItems'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationsFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarCenter = null;
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.txtNoItems = null;
  }
}
