/*
 * Connects HighlightsFragment2's five view fields to views found by id in the given root, and
 * nulls them again on unbind. findRequiredViewAsType throws if an id is missing or the view has
 * another type. unbind works only once, because target is cleared before the fields are.
 */
package solderel.topya.Modules.player.highlights;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class HighlightsFragment2_ViewBinding implements Unbinder {
  private HighlightsFragment2 target;

  public HighlightsFragment2_ViewBinding(HighlightsFragment2 target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoSkillsText = Utils.findRequiredViewAsType(source, R.id.txtNoSkills, "field 'mNoSkillsText'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.filterTxt = Utils.findRequiredViewAsType(source, R.id.filterTxt, "field 'filterTxt'", AutoCompleteTextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    HighlightsFragment2 target = this.target;
    // A second call finds target already null and throws here, so it never touches the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoSkillsText = null;
    target.mSwipeRefreshLayout = null;
    target.filterTxt = null;
    target.mProgressBar = null;
  }
}
