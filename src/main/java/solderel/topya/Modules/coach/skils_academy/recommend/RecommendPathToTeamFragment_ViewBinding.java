/*
 * Connects the fragment's ten annotated view fields to views in the inflated layout, and clears
 * them again on unbind. The constructor looks up each id in source and assigns the view to its
 * field; Utils.findRequiredViewAsType fails when a view is missing or has the wrong type. The
 * unbind method nulls every field and may run only once.
 */
package solderel.topya.Modules.coach.skils_academy.recommend;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

public class RecommendPathToTeamFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null to mark the bindings as cleared.
   */
  private RecommendPathToTeamFragment target;

  /**
   * Reached through ButterKnife.bind(this, view) in the fragment's onCreateView, with the inflated
   * root as source.
   */
  public RecommendPathToTeamFragment_ViewBinding(RecommendPathToTeamFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the error message when the lookup fails.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.editSearchActivity = Utils.findRequiredViewAsType(source, R.id.editSearchActivity, "field 'editSearchActivity'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarBottom, "field 'progressBar'", ProgressBar.class);
    target.imageProfile = Utils.findRequiredViewAsType(source, R.id.branded_logo_bottom, "field 'imageProfile'", ImageView.class);
    target.path_stats = Utils.findRequiredViewAsType(source, R.id.path_stats, "field 'path_stats'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.buttonAssignTeams = Utils.findRequiredViewAsType(source, R.id.button_add_teams, "field 'buttonAssignTeams'", Button.class);
    target.recommendHeader = Utils.findRequiredViewAsType(source, R.id.headerRecommend, "field 'recommendHeader'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RecommendPathToTeamFragment target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's view fields are null, so any callback that touches them must
    // cope with that, as showHideProgressBar does by catching the exception.
    target.mToolbar = null;
    target.swipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.editSearchActivity = null;
    target.progressBar = null;
    target.imageProfile = null;
    target.path_stats = null;
    target.txtTitle = null;
    target.buttonAssignTeams = null;
    target.recommendHeader = null;
  }
}
