/*
 * Finds the five views the fragment uses in its inflated layout by id and assigns them to its
 * fields; a missing view, or one of the wrong type, throws at bind time. unbind nulls the same
 * fields and drops the fragment, so a second call throws. The fragment calls it from
 * onDestroyView, and after that its view fields read null, which is why its callbacks check them
 * before use.
 */
package solderel.topya.Modules.WhatsNext;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

public class WhatsNextFragment_ViewBinding implements Unbinder {
  private WhatsNextFragment target;

  public WhatsNextFragment_ViewBinding(WhatsNextFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
    target.parentRecyclerview = Utils.findRequiredViewAsType(source, R.id.parent_recyclerview, "field 'parentRecyclerview'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.btnNoItems = Utils.findRequiredViewAsType(source, R.id.btnNoItems, "field 'btnNoItems'", Button.class);
  }

  @Override
  public void unbind() {
    WhatsNextFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.parentRecyclerview = null;
    target.mSwipeRefreshLayout = null;
    target.mProgressBar = null;
    target.btnNoItems = null;
  }
}
