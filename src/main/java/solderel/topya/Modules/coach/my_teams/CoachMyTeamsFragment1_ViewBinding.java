/*
 * Connects CoachMyTeamsFragment1's six view fields to views in an inflated layout, and releases
 * them. The constructor looks up each id in source and assigns the view with its type. unbind
 * nulls the fields and the target, so a second unbind throws IllegalStateException.
 */
package solderel.topya.Modules.coach.my_teams;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class CoachMyTeamsFragment1_ViewBinding implements Unbinder {
  private CoachMyTeamsFragment1 target;

  public CoachMyTeamsFragment1_ViewBinding(CoachMyTeamsFragment1 target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the layout or has the wrong view
    // type, and the quoted field name identifies the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mNoSkillsText = Utils.findRequiredViewAsType(source, R.id.txtNoSkills, "field 'mNoSkillsText'", TextView.class);
    target.filterContainer = Utils.findRequiredViewAsType(source, R.id.filter_container, "field 'filterContainer'", LinearLayout.class);
    target.filterTxt = Utils.findRequiredViewAsType(source, R.id.filterTxt, "field 'filterTxt'", AutoCompleteTextView.class);
  }

  @Override
  public void unbind() {
    CoachMyTeamsFragment1 target = this.target;
    // A null target means unbind already ran, so a second call is rejected instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mSwipeRefreshLayout = null;
    target.mNoSkillsText = null;
    target.filterContainer = null;
    target.filterTxt = null;
  }
}
