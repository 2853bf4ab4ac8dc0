/*
 * Binds FansUserInfoFragment3's four view fields from the inflated layout by resource id, and
 * nulls them again on unbind. ButterKnife.bind in the fragment returns this as its Unbinder, and
 * onDestroyView calls unbind.
 */
package solderel.topya.Modules.player.fans.fragments;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class FansUserInfoFragment3_ViewBinding implements Unbinder {
  private FansUserInfoFragment3 target;

  public FansUserInfoFragment3_ViewBinding(FansUserInfoFragment3 target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.bottomProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBarBottom, "field 'bottomProgressBar'", ProgressBar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FansUserInfoFragment3 target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.bottomProgressBar = null;
    target.mProgressBar = null;
  }
}
