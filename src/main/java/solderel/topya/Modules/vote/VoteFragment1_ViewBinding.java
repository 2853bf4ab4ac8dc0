/*
 * Connects VoteFragment1's public view fields to the views of its inflated layout and releases
 * them again. The constructor finds each view by id and assigns it to the matching field, and
 * unbind drops the target and nulls every field so the fragment no longer holds the old views.
 */
package solderel.topya.Modules.vote;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class VoteFragment1_ViewBinding implements Unbinder {
  private VoteFragment1 target;

  public VoteFragment1_ViewBinding(VoteFragment1 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the given field when the id is absent or
    // the view has another type, so the layout must contain all seven views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.titleTxt, "field 'txtTitle'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.subTitleTxt, "field 'txtSubTitle'", TextView.class);
    target.filterTxt = Utils.findRequiredViewAsType(source, R.id.filterTxt, "field 'filterTxt'", AutoCompleteTextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarBottom, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    VoteFragment1 target = this.target;
    // A second unbind throws, because the first call clears the target reference before nulling
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mSwipeRefreshLayout = null;
    target.txtTitle = null;
    target.txtSubTitle = null;
    target.filterTxt = null;
    target.progressBar = null;
  }
}
