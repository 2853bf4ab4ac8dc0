/*
 * Connects SkillsCompletedFragment's view fields to the views of the inflated layout and clears
 * them again. The constructor looks up each id in source with ButterKnife's
 * findRequiredViewAsType, which throws if a view is missing or of the wrong type. unbind sets the
 * stored target to null and then each field; a second call throws IllegalStateException.
 */
package solderel.topya.Modules.player.skills;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public class SkillsCompletedFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind, which is how a repeated unbind is detected.
   */
  private SkillsCompletedFragment target;

  @UiThread
  public SkillsCompletedFragment_ViewBinding(SkillsCompletedFragment target, View source) {
    this.target = target;

    // The quoted field name appears in the exception message when the id is missing or has another
    // view type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoSkillsText = Utils.findRequiredViewAsType(source, R.id.txtNoSkills, "field 'mNoSkillsText'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarBottom, "field 'progressBar'", ProgressBar.class);
    target.filterTxt = Utils.findRequiredViewAsType(source, R.id.filterTxt, "field 'filterTxt'", AutoCompleteTextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.filter_container = Utils.findRequiredViewAsType(source, R.id.filter_container, "field 'filter_container'", LinearLayout.class);
    target.searchTxt = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchTxt'", EditText.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", FrameLayout.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillsCompletedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind fails at the check above rather
    // than nulling the fields again.
    this.target = null;

    target.mRecyclerView = null;
    target.mNoSkillsText = null;
    target.mSwipeRefreshLayout = null;
    target.progressBar = null;
    target.filterTxt = null;
    target.mProgressBar = null;
    target.filter_container = null;
    target.searchTxt = null;
    target.searchContainer = null;
    target.searchBtn = null;
  }
}
