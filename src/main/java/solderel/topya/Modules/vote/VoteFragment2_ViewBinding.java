/*
 * Binds VoteFragment2's five view fields to views in its inflated layout by id and nulls them on
 * unbind. Each lookup throws if a view is absent or of another type, and a second unbind throws
 * because the first clears the target.
 */
package solderel.topya.Modules.vote;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class VoteFragment2_ViewBinding implements Unbinder {
  private VoteFragment2 target;

  public VoteFragment2_ViewBinding(VoteFragment2 target, View source) {
    this.target = target;

    // VoteFragment2 inflates the same vote_fragment layout as VoteFragment1 but binds only the
    // views it uses, leaving out the filter field and the bottom progress bar.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'txtTitle'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.subTitleTxt, "field 'txtSubTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    VoteFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mSwipeRefreshLayout = null;
    target.txtTitle = null;
    target.txtSubTitle = null;
  }
}
