/*
 * Connects MyKidsInfoFragmentThree's six view fields to the views with the matching resource ids,
 * requiring each view to exist and have the field's type. unbind() later sets all six fields back
 * to null.
 */
package solderel.topya.Modules.parent.my_kids;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class MyKidsInfoFragmentThree_ViewBinding implements Unbinder {
  private MyKidsInfoFragmentThree target;

  /**
   * Looks up each view in source by id; a missing view or one of the wrong type throws here.
   */
  public MyKidsInfoFragmentThree_ViewBinding(MyKidsInfoFragmentThree target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarBottom, "field 'progressBar'", ProgressBar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.filterTxt = Utils.findRequiredViewAsType(source, R.id.filterTxt, "field 'filterTxt'", AutoCompleteTextView.class);
    target.mNoSkillsText = Utils.findRequiredViewAsType(source, R.id.txtNoSkills, "field 'mNoSkillsText'", TextView.class);
  }

  @Override
  public void unbind() {
    MyKidsInfoFragmentThree target = this.target;
    // A second unbind() throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.progressBar = null;
    target.mProgressBar = null;
    target.filterTxt = null;
    target.mNoSkillsText = null;
  }
}
