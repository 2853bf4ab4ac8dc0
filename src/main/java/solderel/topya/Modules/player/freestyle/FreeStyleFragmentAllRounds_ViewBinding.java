/*
 * Binds the views that FreeStyleFragmentAllRounds marks with @BindView. The constructor looks each
 * one up by id in the inflated root, checks it against the expected type and stores it in the
 * fragment's public field. unbind clears those fields again when the fragment's view is destroyed.
 */
package solderel.topya.Modules.player.freestyle;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

public class FreeStyleFragmentAllRounds_ViewBinding implements Unbinder {
  private FreeStyleFragmentAllRounds target;

  public FreeStyleFragmentAllRounds_ViewBinding(FreeStyleFragmentAllRounds target, View source) {
    this.target = target;

    // Through ButterKnife's Utils, findRequiredViewAsType throws when the id is missing or the
    // view has a different type. The quoted field name is only used in that error message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", ToolbarModule.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mNoSkillsText = Utils.findRequiredViewAsType(source, R.id.txtNoSkills, "field 'mNoSkillsText'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FreeStyleFragmentAllRounds target = this.target;
    // unbind can run once per binding: a second call finds target already cleared and throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment does not keep the destroyed view tree in memory.
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mNoSkillsText = null;
    target.mSwipeRefreshLayout = null;
  }
}
