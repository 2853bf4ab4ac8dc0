/*
 * Fills the public view fields of one SkillDetailsAdapter.VHItem row from its layout, and can
 * later null them all. The constructor looks up each view by resource id under the given root view
 * and stores it in the matching field. unbind nulls the stored target first, so it works once and
 * throws on any later call.
 */
package solderel.topya.Modules.player.skills.skillsInfo.details;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.views.PerfectThumbnailView;

public class SkillDetailsAdapter$VHItem_ViewBinding implements Unbinder {
  /**
   * Row whose fields get filled. It is null once unbind has run, which is how a second unbind is
   * detected.
   */
  private SkillDetailsAdapter.VHItem target;

  public SkillDetailsAdapter$VHItem_ViewBinding(SkillDetailsAdapter.VHItem target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent under source or the view is of another
    // class. The quoted field name is used in that failure message.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'playIcon'", ImageView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
    target.txtTitle2 = Utils.findRequiredViewAsType(source, R.id.txtTitle2, "field 'txtTitle2'", TextView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    target.mProgressbar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'mProgressbar2'", ProgressBar.class);
    // The field names and layout ids do not always match: topLayout reads topLayout2, and
    // progressBarUploading below reads progressBar1. Renaming either side must keep these pairs.
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout2, "field 'topLayout'", FrameLayout.class);
    target.videoUploadingStatus = Utils.findRequiredViewAsType(source, R.id.videoUploadingStatus, "field 'videoUploadingStatus'", PerfectThumbnailView.class);
    target.progressBarUploading = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBarUploading'", ProgressBar.class);
    target.videoLock = Utils.findRequiredViewAsType(source, R.id.videoLock, "field 'videoLock'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The row is kept in a local before the field is cleared, so the views below can still be
    // nulled on it.
    SkillDetailsAdapter.VHItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.image = null;
    target.playIcon = null;
    target.mProgressbar = null;
    target.txtTitle2 = null;
    target.image2 = null;
    target.mProgressbar2 = null;
    target.topLayout = null;
    target.videoUploadingStatus = null;
    target.progressBarUploading = null;
    target.videoLock = null;
  }
}
