/*
 * Looks up seven views by id in the given root view and stores them in the matching fields of a
 * BaseDecorationFragment, including the banner pager and its container. unbind() sets all of those
 * fields back to null and drops the target. The constructor must run before the fragment touches
 * its views, and unbind() may be called only once.
 */
package solderel.topya.Modules.store.stycky_recyclerview;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class BaseDecorationFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value marks the bindings as already
   * released.
   */
  private BaseDecorationFragment target;

  public BaseDecorationFragment_ViewBinding(BaseDecorationFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has another type, naming
    // the quoted field in the error.
    target.mList = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mList'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarBottom, "field 'progressBar'", ProgressBar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerViewBanner = Utils.findRequiredViewAsType(source, R.id.my_recycler_view_banner_pager, "field 'mRecyclerViewBanner'", ViewPager.class);
    target.progressBarBanner = Utils.findRequiredViewAsType(source, R.id.progressBarBanner, "field 'progressBarBanner'", ProgressBar.class);
    target.containerBanner = Utils.findRequiredViewAsType(source, R.id.my_recycler_container_banner, "field 'containerBanner'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BaseDecorationFragment target = this.target;
    // A repeated unbind() throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.progressBar = null;
    target.mProgressBar = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerViewBanner = null;
    target.progressBarBanner = null;
    // After this, the fragment's view fields are all null until a new binding is made.
    target.containerBanner = null;
  }
}
