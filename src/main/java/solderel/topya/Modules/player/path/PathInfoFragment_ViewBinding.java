/*
 * Wires a PathInfoFragment to its inflated layout. The constructor looks up five views by id and
 * stores them in the fragment's fields, and unbind later clears those same fields. The constructor
 * must run before the fragment touches any of these views, and unbind may run only once per
 * binding.
 */
package solderel.topya.Modules.player.path;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

public class PathInfoFragment_ViewBinding implements Unbinder {
  private PathInfoFragment target;

  public PathInfoFragment_ViewBinding(PathInfoFragment target, View source) {
    this.target = target;

    // Each lookup is required: a view missing from source, or one of another type, makes the
    // lookup throw, so the layout must contain all five ids.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.containerBanner = Utils.findRequiredViewAsType(source, R.id.my_recycler_container_banner, "field 'containerBanner'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PathInfoFragment target = this.target;
    // Because the line below clears target, a second call throws here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSwipeRefreshLayout = null;
    target.mProgressBar = null;
    target.mRecyclerView = null;
    target.containerBanner = null;
  }
}
