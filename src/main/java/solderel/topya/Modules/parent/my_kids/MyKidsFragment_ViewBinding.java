/*
 * Binds MyKidsFragment's annotated view fields by id from the inflated layout, then nulls them
 * again on unbind. ButterKnife.bind returns this object as the fragment's Unbinder, and the
 * fragment calls unbind in onDestroyView.
 */
package solderel.topya.Modules.parent.my_kids;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

public class MyKidsFragment_ViewBinding implements Unbinder {
  private MyKidsFragment target;

  /**
   * Each lookup finds the view by id and casts it to the field's type; ButterKnife's Utils throws
   * if a required view is missing, naming the quoted field.
   */
  public MyKidsFragment_ViewBinding(MyKidsFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", ToolbarModule.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", LinearLayout.class);
    target.thisWeekBtn = Utils.findRequiredViewAsType(source, R.id.this_week, "field 'thisWeekBtn'", TextView.class);
    target.thisMonthBtn = Utils.findRequiredViewAsType(source, R.id.this_month, "field 'thisMonthBtn'", TextView.class);
    target.allTimeBtn = Utils.findRequiredViewAsType(source, R.id.all_time, "field 'allTimeBtn'", TextView.class);
    target.layMessage = Utils.findRequiredViewAsType(source, R.id.layMessageView, "field 'layMessage'", LinearLayout.class);
    target.addAKidBtn = Utils.findRequiredViewAsType(source, R.id.buttonAddAKid, "field 'addAKidBtn'", Button.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyKidsFragment target = this.target;
    // Works only once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
    target.mToolbar = null;
    target.progressBar = null;
    target.mSwipeRefreshLayout = null;
    target.mTabs = null;
    target.thisWeekBtn = null;
    target.thisMonthBtn = null;
    target.allTimeBtn = null;
    target.layMessage = null;
    target.addAKidBtn = null;
    target.mRecyclerView = null;
  }
}
