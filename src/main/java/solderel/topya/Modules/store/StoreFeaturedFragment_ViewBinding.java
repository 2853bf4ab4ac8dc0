/*
 * Fills StoreFeaturedFragment's view fields by looking up each id in the inflated root and casting
 * it to the field's type, and sets them all back to null on unbind.
 */
package solderel.topya.Modules.store;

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

public class StoreFeaturedFragment_ViewBinding implements Unbinder {
  private StoreFeaturedFragment target;

  /**
   * findRequiredViewAsType fails if an id is missing or its view has another type; the field name
   * string is used in that error message.
   */
  public StoreFeaturedFragment_ViewBinding(StoreFeaturedFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoSkillsText = Utils.findRequiredViewAsType(source, R.id.txtNoSkills, "field 'mNoSkillsText'", TextView.class);
    target.globalMessage = Utils.findRequiredViewAsType(source, R.id.recomendPathLabel, "field 'globalMessage'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.filterTxt = Utils.findRequiredViewAsType(source, R.id.filterTxt, "field 'filterTxt'", AutoCompleteTextView.class);
    target.filter_container = Utils.findRequiredViewAsType(source, R.id.filter_container, "field 'filter_container'", LinearLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.searchTxt = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchTxt'", EditText.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", FrameLayout.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    StoreFeaturedFragment target = this.target;
    // Unbinding is allowed once; a second call throws, because target was set to null the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mNoSkillsText = null;
    target.globalMessage = null;
    target.mSwipeRefreshLayout = null;
    target.filterTxt = null;
    target.filter_container = null;
    target.mProgressBar = null;
    target.searchTxt = null;
    target.searchContainer = null;
    target.searchBtn = null;
  }
}
