/*
 * Connects ChallengeSelectTeamFragment's toolbar, list, two progress bars and swipe-refresh layout
 * to the inflated view, and releases them in unbind. Each lookup uses ButterKnife's required-view
 * helper, which throws and names the field when the id is missing or the view has the wrong type,
 * so the layout must contain all five ids. After unbind these fragment fields are null.
 */
package solderel.topya.Modules.player.freestyle.team;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

public class ChallengeSelectTeamFragment_ViewBinding implements Unbinder {
  private ChallengeSelectTeamFragment target;

  public ChallengeSelectTeamFragment_ViewBinding(ChallengeSelectTeamFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", ToolbarModule.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarBottom, "field 'progressBar'", ProgressBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ChallengeSelectTeamFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.progressBar = null;
    target.mSwipeRefreshLayout = null;
  }
}
