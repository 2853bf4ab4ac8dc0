/*
 * Binds the four view fields of FansUserInfoFragment2 to views found by id in the inflated layout,
 * and nulls them again on unbind. The constructor fails if any id is missing or its view has
 * another type. unbind may run only once per binding.
 */
package solderel.topya.Modules.player.fans.fragments;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class FansUserInfoFragment2_ViewBinding implements Unbinder {
  private FansUserInfoFragment2 target;

  public FansUserInfoFragment2_ViewBinding(FansUserInfoFragment2 target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given class; the string names the field
    // in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.bottomProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBarBottom, "field 'bottomProgressBar'", ProgressBar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FansUserInfoFragment2 target = this.target;
    // target is cleared right after this check, so any later unbind call reaches it and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.bottomProgressBar = null;
    target.mProgressBar = null;
  }
}
