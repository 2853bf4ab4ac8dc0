/*
 * Connects ActivityFeedFragment's view fields to views in its inflated layout by id. The
 * constructor looks up each required view in source with its expected type and assigns it to the
 * matching field. unbind sets those fields back to null and drops the target. The fragment's
 * ButterKnife.bind call creates this object, and onDestroyView calls unbind.
 */
package solderel.topya.Modules.player.activityfeed;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

public class ActivityFeedFragment_ViewBinding implements Unbinder {
  private ActivityFeedFragment target;

  public ActivityFeedFragment_ViewBinding(ActivityFeedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.sortDropdown = Utils.findRequiredViewAsType(source, R.id.filterTxt2, "field 'sortDropdown'", AutoCompleteTextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRecyclerViewBanner = Utils.findRequiredViewAsType(source, R.id.my_recycler_view_banner_pager, "field 'mRecyclerViewBanner'", ViewPager.class);
    target.progressBarBanner = Utils.findRequiredViewAsType(source, R.id.progressBarBanner, "field 'progressBarBanner'", ProgressBar.class);
    target.mNoSkillsText = Utils.findRequiredViewAsType(source, R.id.txtNoSkills, "field 'mNoSkillsText'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.containrerBanner = Utils.findRequiredViewAsType(source, R.id.my_recycler_container_banner, "field 'containrerBanner'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ActivityFeedFragment target = this.target;
    // Clearing target first makes a second unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields nulled, fragment code that runs after onDestroyView must check the views
    // for null, as several of its callbacks do.
    target.sortDropdown = null;
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mRecyclerViewBanner = null;
    target.progressBarBanner = null;
    target.mNoSkillsText = null;
    target.mSwipeRefreshLayout = null;
    target.mProgressBar = null;
    target.containrerBanner = null;
  }
}
