/*
 * Connects MySkillsFragment's view fields to the views of an inflated layout and later detaches
 * them. The constructor looks up each id in the given root and assigns the view to the matching
 * field. unbind sets all those fields back to null and can run only once per binding.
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

public class MySkillsFragment_ViewBinding implements Unbinder {
  private MySkillsFragment target;

  /**
   * Each lookup is required: a missing id or a view of the wrong type fails here, and the quoted
   * field name shows which field it was for.
   */
  public MySkillsFragment_ViewBinding(MySkillsFragment target, View source) {
    this.target = target;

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
  public void unbind() {
    MySkillsFragment target = this.target;
    // A second unbind call throws, because the first one cleared target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no references to the views, so its later callbacks see null
    // fields.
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
