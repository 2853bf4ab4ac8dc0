/*
 * Binds the fragment's annotated view fields to views found by id in the inflated root, and clears
 * them again on unbind. The toolbar is required, so a root without it throws. The other six fields
 * are optional and stay null when the root lacks them, which lets one fragment bind different
 * layouts.
 */
package solderel.topya.Modules.player.skills.skillsInfo.comments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

public class SkillsInfoCommentsFragment_ViewBinding implements Unbinder {
  private SkillsInfoCommentsFragment target;

  public SkillsInfoCommentsFragment_ViewBinding(SkillsInfoCommentsFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", ToolbarModule.class);
    // An optional lookup returns null rather than failing when the id is absent.
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.txtNameOfChallenge = Utils.findOptionalViewAsType(source, R.id.txtNameOfChallenge, "field 'txtNameOfChallenge'", TextView.class);
    target.video = Utils.findOptionalViewAsType(source, R.id.imageVideo, "field 'video'", ImageView.class);
    target.playIcon = Utils.findOptionalViewAsType(source, R.id.play_icon, "field 'playIcon'", ImageView.class);
    target.mSwipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mProgressBar = Utils.findOptionalViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SkillsInfoCommentsFragment target = this.target;
    // Unbinding works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.txtNameOfChallenge = null;
    target.video = null;
    target.playIcon = null;
    target.mSwipeRefreshLayout = null;
    target.mProgressBar = null;
  }
}
