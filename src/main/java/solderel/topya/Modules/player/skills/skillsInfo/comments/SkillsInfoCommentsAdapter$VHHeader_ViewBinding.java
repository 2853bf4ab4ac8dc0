/*
 * Connects each view field of a header holder to the matching child of the row's root view, and
 * releases those references again. The constructor looks up every id under the given root. Each
 * required lookup fails if its view is missing or has the wrong type. The play icon is the one
 * optional lookup, so it may be left null. After construction, unbind may be called only once.
 */
package solderel.topya.Modules.player.skills.skillsInfo.comments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class SkillsInfoCommentsAdapter$VHHeader_ViewBinding implements Unbinder {
  private SkillsInfoCommentsAdapter.VHHeader target;

  @UiThread
  public SkillsInfoCommentsAdapter$VHHeader_ViewBinding(SkillsInfoCommentsAdapter.VHHeader target,
      View source) {
    this.target = target;

    // Each id and label pair here must match a field in the header holder, because the label is
    // the text shown when a lookup fails.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
    target.txtPoints = Utils.findRequiredViewAsType(source, R.id.txtPoints, "field 'txtPoints'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
    target.txtDescriptionLabel = Utils.findRequiredViewAsType(source, R.id.txtDescriptionLabel, "field 'txtDescriptionLabel'", TextView.class);
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // Only this lookup is optional, so playIcon is null when the inflated layout has no play_icon
    // view; the adapter's code that touches it runs inside a try block.
    target.playIcon = Utils.findOptionalViewAsType(source, R.id.play_icon, "field 'playIcon'", ImageView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
    target.txtCoachComments = Utils.findRequiredViewAsType(source, R.id.txtCoachComments, "field 'txtCoachComments'", TextView.class);
    target.ballImage = Utils.findRequiredViewAsType(source, R.id.ball, "field 'ballImage'", ImageView.class);
    target.coachImage = Utils.findRequiredViewAsType(source, R.id.coach_avatar, "field 'coachImage'", ImageView.class);
    target.frameTakeOrUploadVideo = Utils.findRequiredViewAsType(source, R.id.frameTakeOrUploadVideo, "field 'frameTakeOrUploadVideo'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the loop of clears below can
    // still reach the holder.
    SkillsInfoCommentsAdapter.VHHeader target = this.target;
    // A second unbind call finds target already null and throws rather than silently clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping this reference first means the binding no longer holds the holder, even if a later
    // clear were to fail.
    this.target = null;

    target.txtName = null;
    target.txtStatus = null;
    target.txtPoints = null;
    target.txtDescription = null;
    target.txtDescriptionLabel = null;
    target.separator = null;
    target.image = null;
    target.playIcon = null;
    target.mProgressbar = null;
    target.txtCoachComments = null;
    target.ballImage = null;
    target.coachImage = null;
    target.frameTakeOrUploadVideo = null;
  }
}
