/*
 * Connects the fragment's view fields to views in the inflated layout and later releases them. The
 * constructor looks up each id under source and assigns the view to the matching public field of
 * the target. The lookup fails with the quoted field name if a view is missing or has the wrong
 * type. unbind sets those same fields to null and may run only once.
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

public class RecommendPathToPlayerFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, which uses its null state to detect a second call.
   */
  private RecommendPathToPlayerFragment target;

  public RecommendPathToPlayerFragment_ViewBinding(RecommendPathToPlayerFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails on a missing or wrongly typed view, so the layout given as
    // source must contain all twelve ids below with matching types.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.editSearchActivity = Utils.findRequiredViewAsType(source, R.id.editSearchActivity, "field 'editSearchActivity'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarBottom, "field 'progressBar'", ProgressBar.class);
    target.teamName = Utils.findRequiredViewAsType(source, R.id.team_name, "field 'teamName'", TextView.class);
    target.imageProfile = Utils.findRequiredViewAsType(source, R.id.branded_logo_bottom, "field 'imageProfile'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.path_stats = Utils.findRequiredViewAsType(source, R.id.path_stats, "field 'path_stats'", TextView.class);
    target.recommendHeader = Utils.findRequiredViewAsType(source, R.id.headerRecommend, "field 'recommendHeader'", LinearLayout.class);
    target.buttonRecommendPlayer = Utils.findRequiredViewAsType(source, R.id.button_recommend_player, "field 'buttonRecommendPlayer'", Button.class);
    target.buttonAddTeams = Utils.findRequiredViewAsType(source, R.id.button_add_teams, "field 'buttonAddTeams'", Button.class);
  }

  @Override
  public void unbind() {
    RecommendPathToPlayerFragment target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this object no longer keeps the fragment reachable.
    this.target = null;

    target.mToolbar = null;
    target.swipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.editSearchActivity = null;
    target.progressBar = null;
    target.teamName = null;
    target.imageProfile = null;
    target.txtTitle = null;
    target.path_stats = null;
    target.recommendHeader = null;
    target.buttonRecommendPlayer = null;
    target.buttonAddTeams = null;
  }
}
