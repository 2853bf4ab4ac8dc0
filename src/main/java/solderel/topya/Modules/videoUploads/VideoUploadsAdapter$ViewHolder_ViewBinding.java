/*
 * Fills the txtVideoName and progressBar fields of a VideoUploadsAdapter.ViewHolder from a row
 * view with findRequiredViewAsType. Construction throws if the row lacks either id, so the fields
 * are never left null. unbind() nulls both fields and works only once.
 */
package solderel.topya.Modules.videoUploads;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class VideoUploadsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoUploadsAdapter.ViewHolder target;

  public VideoUploadsAdapter$ViewHolder_ViewBinding(VideoUploadsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtVideoName = Utils.findRequiredViewAsType(source, R.id.txtVideoName, "field 'txtVideoName'", TextView.class);
    // The progressBar field is bound from id progressBar1.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    VideoUploadsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtVideoName = null;
    target.progressBar = null;
  }
}
