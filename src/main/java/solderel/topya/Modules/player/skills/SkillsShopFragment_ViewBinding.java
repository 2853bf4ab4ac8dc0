/*
 * Looks up eleven views of a SkillsShopFragment's layout by resource id and stores each one in a
 * field of the fragment, then clears those same fields on unbind. The constructor does every
 * lookup in one pass against the given root view, so that view must already be inflated. Unbind
 * must come after it and may run only once per binding.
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class SkillsShopFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment; unbind sets it to null, which also marks the
   * binding as already cleared.
   */
  private SkillsShopFragment target;

  /**
   * Each lookup uses the required variant, so a missing id or a view of another class fails here
   * with an exception naming the field in the quoted text, rather than leaving a null field to
   * fail later.
   */
  public SkillsShopFragment_ViewBinding(SkillsShopFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoSkillsText = Utils.findRequiredViewAsType(source, R.id.txtNoSkills, "field 'mNoSkillsText'", TextView.class);
    target.globalMessage = Utils.findRequiredViewAsType(source, R.id.recomendPathLabel, "field 'globalMessage'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.filterTxt = Utils.findRequiredViewAsType(source, R.id.filterTxt, "field 'filterTxt'", AutoCompleteTextView.class);
    target.filter_container = Utils.findRequiredViewAsType(source, R.id.filter_container, "field 'filter_container'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.searchTxt = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchTxt'", EditText.class);
    target.txtYellowMessage = Utils.findRequiredViewAsType(source, R.id.txtYellowMessage, "field 'txtYellowMessage'", TextView.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", FrameLayout.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    SkillsShopFragment target = this.target;
    // A second unbind finds null here and throws. The reference is dropped before the fields are
    // cleared, so this binding stops keeping the fragment reachable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its view hierarchy without holding on to the
    // old views.
    target.mRecyclerView = null;
    target.mNoSkillsText = null;
    target.globalMessage = null;
    target.mSwipeRefreshLayout = null;
    target.filterTxt = null;
    target.filter_container = null;
    target.mProgressBar = null;
    target.searchTxt = null;
    target.txtYellowMessage = null;
    target.searchContainer = null;
    target.searchBtn = null;
  }
}
