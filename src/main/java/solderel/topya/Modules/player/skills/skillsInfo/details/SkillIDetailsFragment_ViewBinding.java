/*
 * Binds the views of SkillIDetailsFragment to its fields: the constructor looks up seven views
 * inside the given root view by id and assigns them to the fragment, and unbind sets the same
 * seven fields back to null. Each binding can be unbound only once.
 */
package solderel.topya.Modules.player.skills.skillsInfo.details;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

public class SkillIDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind runs; a null value marks this binding as already cleared.
   */
  private SkillIDetailsFragment target;

  /**
   * Each lookup requires a view with that id of the stated type inside source; the quoted string
   * names the field in the error raised when one is missing.
   */
  public SkillIDetailsFragment_ViewBinding(SkillIDetailsFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", ToolbarModule.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.frameTakeOrUploadVideo = Utils.findRequiredViewAsType(source, R.id.frameTakeOrUploadVideo, "field 'frameTakeOrUploadVideo'", FrameLayout.class);
    target.buttonTakeOrUploadVideo = Utils.findRequiredViewAsType(source, R.id.buttonTakeOrUploadVideo, "field 'buttonTakeOrUploadVideo'", TextView.class);
    target.btnImage = Utils.findRequiredViewAsType(source, R.id.btn_image, "field 'btnImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    SkillIDetailsFragment target = this.target;
    // A second unbind on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later unbind call hits the check above.
    this.target = null;

    // Drops the fragment's references to every view that the constructor assigned.
    target.mToolbar = null;
    target.mSwipeRefreshLayout = null;
    target.mProgressBar = null;
    target.mRecyclerView = null;
    target.frameTakeOrUploadVideo = null;
    target.buttonTakeOrUploadVideo = null;
    target.btnImage = null;
  }
}
