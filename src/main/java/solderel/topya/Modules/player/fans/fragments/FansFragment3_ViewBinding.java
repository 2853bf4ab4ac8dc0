/*
 * Binds the six view fields of FansFragment3 to views found by id in the inflated root, and clears
 * them again on unbind.
 */
package solderel.topya.Modules.player.fans.fragments;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class FansFragment3_ViewBinding implements Unbinder {
  private FansFragment3 target;

  /**
   * Each view must exist in source and have the stated type; the quoted field name is used in the
   * error raised otherwise.
   */
  public FansFragment3_ViewBinding(FansFragment3 target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoSkillsText = Utils.findRequiredViewAsType(source, R.id.txtNoSkills, "field 'mNoSkillsText'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.filterTxt = Utils.findRequiredViewAsType(source, R.id.filterTxt, "field 'filterTxt'", AutoCompleteTextView.class);
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.editSearchActivity, "field 'txtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    FansFragment3 target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the fragment reference, and then each view field below, keeps the old view tree
    // from being held after the view is destroyed.
    this.target = null;

    target.mRecyclerView = null;
    target.mNoSkillsText = null;
    target.mProgressBar = null;
    target.mSwipeRefreshLayout = null;
    target.filterTxt = null;
    target.txtSearch = null;
  }
}
