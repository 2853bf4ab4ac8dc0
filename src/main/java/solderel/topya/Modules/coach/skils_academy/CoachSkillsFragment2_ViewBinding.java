/*
 * Wires the views of the skills list screen into a CoachSkillsFragment2 and releases them again.
 * The constructor looks up each view by id in the inflated source tree and assigns it to the
 * matching field of the target. unbind clears the same fields and forgets the target, so it
 * belongs after the constructor, once, when that view tree is discarded.
 */
package solderel.topya.Modules.coach.skils_academy;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class CoachSkillsFragment2_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the bindings as cleared.
   */
  private CoachSkillsFragment2 target;

  public CoachSkillsFragment2_ViewBinding(CoachSkillsFragment2 target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is absent from source or
    // the view is not of the requested class, so the layout must contain all eleven ids with these
    // types.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // Two progress bars are bound here: progressBarBottom goes to progressBar, and progressBar
    // goes to mProgressBar, so the field names do not match the ids.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarBottom, "field 'progressBar'", ProgressBar.class);
    target.mNoSkillsText = Utils.findRequiredViewAsType(source, R.id.txtNoSkills, "field 'mNoSkillsText'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recommendPathLabel = Utils.findRequiredViewAsType(source, R.id.recomendPathLabel, "field 'recommendPathLabel'", TextView.class);
    target.filterTxt = Utils.findRequiredViewAsType(source, R.id.filterTxt, "field 'filterTxt'", AutoCompleteTextView.class);
    target.filter_container = Utils.findRequiredViewAsType(source, R.id.filter_container, "field 'filter_container'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.searchTxt = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchTxt'", EditText.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", FrameLayout.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    CoachSkillsFragment2 target = this.target;
    // A second unbind, or one after the target was cleared, throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of a destroyed layout, so any
    // later use of them sees null.
    target.mRecyclerView = null;
    target.progressBar = null;
    target.mNoSkillsText = null;
    target.mSwipeRefreshLayout = null;
    target.recommendPathLabel = null;
    target.filterTxt = null;
    target.filter_container = null;
    target.mProgressBar = null;
    target.searchTxt = null;
    target.searchContainer = null;
    target.searchBtn = null;
  }
}
