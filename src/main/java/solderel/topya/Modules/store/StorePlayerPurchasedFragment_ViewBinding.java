/*
 * Connects StorePlayerPurchasedFragment's five view fields to views in an inflated layout and
 * releases them again. The constructor looks each field up by id, and unbind sets them back to
 * null. target is cleared on the first unbind, so a second call throws IllegalStateException.
 */
package solderel.topya.Modules.store;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class StorePlayerPurchasedFragment_ViewBinding implements Unbinder {
  private StorePlayerPurchasedFragment target;

  public StorePlayerPurchasedFragment_ViewBinding(StorePlayerPurchasedFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or has a different view type. The quoted
    // field name appears in that error message.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mNoSkillsText = Utils.findRequiredViewAsType(source, R.id.txtNoSkills, "field 'mNoSkillsText'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.filterTxt = Utils.findRequiredViewAsType(source, R.id.filterTxt, "field 'filterTxt'", AutoCompleteTextView.class);
  }

  @Override
  public void unbind() {
    StorePlayerPurchasedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mNoSkillsText = null;
    target.mProgressBar = null;
    target.mRecyclerView = null;
    target.filterTxt = null;
  }
}
