/*
 * Finds the six bound views of FansFragment1 by id in the inflated layout, stores them in its
 * fields, and nulls them again on unbind. The constructor fails if any id is missing or names a
 * view of another type. Because unbind drops the target first, a second call throws
 * IllegalStateException.
 */
package solderel.topya.Modules.player.fans.fragments;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class FansFragment1_ViewBinding implements Unbinder {
  private FansFragment1 target;

  @UiThread
  public FansFragment1_ViewBinding(FansFragment1 target, View source) {
    this.target = target;

    // Each lookup passes the field name, so the error for a missing or mistyped view names the
    // field concerned.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoSkillsText = Utils.findRequiredViewAsType(source, R.id.txtNoSkills, "field 'mNoSkillsText'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.filterTxt = Utils.findRequiredViewAsType(source, R.id.filterTxt, "field 'filterTxt'", AutoCompleteTextView.class);
    target.editSearchActivity = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'editSearchActivity'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment keeps no references to the destroyed view hierarchy.
    target.mRecyclerView = null;
    target.mNoSkillsText = null;
    target.mProgressBar = null;
    target.mSwipeRefreshLayout = null;
    target.filterTxt = null;
    target.editSearchActivity = null;
  }
}
