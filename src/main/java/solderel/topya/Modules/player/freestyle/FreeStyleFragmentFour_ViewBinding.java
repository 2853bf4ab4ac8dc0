/*
 * Binds the views that FreeStyleFragmentFour marks with @BindView. The constructor looks each one
 * up by id in the inflated root, checks it against the expected type and stores it in the
 * fragment's public field. unbind nulls the same five fields when the view is destroyed.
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

public class FreeStyleFragmentFour_ViewBinding implements Unbinder {
  private FreeStyleFragmentFour target;

  public FreeStyleFragmentFour_ViewBinding(FreeStyleFragmentFour target, View source) {
    this.target = target;

    // Through ButterKnife's Utils, a missing id or a view of the wrong type throws, and the quoted
    // field name appears in that error message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mNoSkillsText = Utils.findRequiredViewAsType(source, R.id.txtNoSkills, "field 'mNoSkillsText'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.createTeamBtn = Utils.findRequiredViewAsType(source, R.id.create_btn, "field 'createTeamBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    FreeStyleFragmentFour target = this.target;
    // After the first unbind, target is null, so a second call throws instead of silently
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed views. Late background
    // callbacks then meet nulls here, which is why they catch exceptions.
    target.mRecyclerView = null;
    target.mProgressBar = null;
    target.mNoSkillsText = null;
    target.mSwipeRefreshLayout = null;
    target.createTeamBtn = null;
  }
}
