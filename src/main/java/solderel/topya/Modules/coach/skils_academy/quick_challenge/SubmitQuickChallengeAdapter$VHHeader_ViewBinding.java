/*
 * Connects the header holder's ten views to views in its row and releases them on unbind. Every
 * lookup here is optional, so a layout without one of these ids leaves that field null instead of
 * failing. The adapter's bind step then meets that null when it uses the field. unbind clears the
 * stored target before the fields, so it succeeds once and throws on any later call.
 */
package solderel.topya.Modules.coach.skils_academy.quick_challenge;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.views.PerfectThumbnailView;

public class SubmitQuickChallengeAdapter$VHHeader_ViewBinding implements Unbinder {
  private SubmitQuickChallengeAdapter.VHHeader target;

  public SubmitQuickChallengeAdapter$VHHeader_ViewBinding(SubmitQuickChallengeAdapter.VHHeader target, View source) {
    this.target = target;

    // The quoted string only names the field in ButterKnife's error message, which is thrown when
    // the found view is not of the requested class.
    target.title = Utils.findOptionalViewAsType(source, R.id.txtName, "field 'title'", EditText.class);
    target.description = Utils.findOptionalViewAsType(source, R.id.txtDesc, "field 'description'", EditText.class);
    target.image = Utils.findOptionalViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.playIcon = Utils.findOptionalViewAsType(source, R.id.play_icon, "field 'playIcon'", ImageView.class);
    target.mProgressbar = Utils.findOptionalViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
    target.numberOfTeams = Utils.findOptionalViewAsType(source, R.id.num_of_teams, "field 'numberOfTeams'", TextView.class);
    target.editBtn = Utils.findOptionalViewAsType(source, R.id.edit_path_title, "field 'editBtn'", TextView.class);
    target.brandLogo = Utils.findOptionalViewAsType(source, R.id.branded_logo, "field 'brandLogo'", ImageView.class);
    // The upload status view is a custom thumbnail view. It is paired with progressBarUploading
    // when the adapter starts its upload-status listener.
    target.videoUploadingStatus = Utils.findOptionalViewAsType(source, R.id.videoUploadingStatus, "field 'videoUploadingStatus'", PerfectThumbnailView.class);
    target.progressBarUploading = Utils.findOptionalViewAsType(source, R.id.progressBar1, "field 'progressBarUploading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SubmitQuickChallengeAdapter.VHHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target first means a repeat call fails the null check above instead of
    // touching the fields again.
    this.target = null;

    target.title = null;
    target.description = null;
    target.image = null;
    target.playIcon = null;
    target.mProgressbar = null;
    target.numberOfTeams = null;
    target.editBtn = null;
    target.brandLogo = null;
    target.videoUploadingStatus = null;
    target.progressBarUploading = null;
  }
}
