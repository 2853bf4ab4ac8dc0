/*
 * Wires the views of an inflated challenge-info layout into the matching fields of a
 * ChallengeInfoFragment, using ButterKnife's generated-binding pattern. The constructor looks up
 * every view by its R.id inside the given source view, checks it against the expected class and
 * writes it straight into the fragment's field. unbind then nulls the same fields and drops the
 * fragment reference, so the two calls must come in that order and unbind may run only once per
 * binding. Each field set in the constructor is cleared in unbind, and any field added to one side
 * needs the matching line on the other.
 */
package solderel.topya.Modules.player.freestyle.challenge;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

public class ChallengeInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this binding fills; it becomes null once unbind has run, which is
   * how a repeated unbind is detected.
   */
  private ChallengeInfoFragment target;

  /**
   * source must be the root of the already inflated layout, because each lookup searches only its
   * hierarchy. Any id missing there, or bound to a view of an unexpected class, makes ButterKnife
   * throw an IllegalStateException whose message includes the quoted field description. The fields
   * are assigned directly, so they must be visible to this class from the same package.
   */
  public ChallengeInfoFragment_ViewBinding(ChallengeInfoFragment target, View source) {
    this.target = target;

    // ToolbarModule is the app's own toolbar view class, so the layout element with id mToolbar
    // has to be that class or a subclass of it.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
    // Although the field is named as a button, it is bound as TextView. Any TextView subclass in
    // the layout, a Button for example, passes the type check.
    target.btnTakeOrUploadVideo = Utils.findRequiredViewAsType(source, R.id.button_create_upload_new_video, "field 'btnTakeOrUploadVideo'", TextView.class);
    target.videoUploadingStatus = Utils.findRequiredViewAsType(source, R.id.videoUploadingStatus, "field 'videoUploadingStatus'", LinearLayout.class);
    target.videoUploadingStatus2 = Utils.findRequiredViewAsType(source, R.id.videoUploadingStatus2, "field 'videoUploadingStatus2'", LinearLayout.class);
    // The ids and field names differ: progressBar1 feeds progressBarUploading and progressBar12
    // feeds progressBarUploading2. Each bar is paired with its own status layout and percentage
    // text above and below it.
    target.progressBarUploading = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBarUploading'", ProgressBar.class);
    target.progressBarUploading2 = Utils.findRequiredViewAsType(source, R.id.progressBar12, "field 'progressBarUploading2'", ProgressBar.class);
    target.textPercentage = Utils.findRequiredViewAsType(source, R.id.textPercentage, "field 'textPercentage'", TextView.class);
    target.textPercentage2 = Utils.findRequiredViewAsType(source, R.id.textPercentage2, "field 'textPercentage2'", TextView.class);
    target.mainLeftLayout = Utils.findRequiredViewAsType(source, R.id.mainLeftLayout, "field 'mainLeftLayout'", LinearLayout.class);
    target.imageLeftLayout = Utils.findRequiredViewAsType(source, R.id.imageLeftLayout, "field 'imageLeftLayout'", ImageView.class);
    // The layout ids use a lowercase "left" (textViewleft1), while the fields use "Left". Renaming
    // either side means editing the id or the field name, plus the quoted description.
    target.textViewLeft1 = Utils.findRequiredViewAsType(source, R.id.textViewleft1, "field 'textViewLeft1'", TextView.class);
    target.textViewLeft2 = Utils.findRequiredViewAsType(source, R.id.textViewleft2, "field 'textViewLeft2'", TextView.class);
    target.textViewLeft3 = Utils.findRequiredViewAsType(source, R.id.textViewleft3, "field 'textViewLeft3'", TextView.class);
    // This field is bound as RelativeLayout, not as a button type. Swapping the layout element for
    // another view class breaks the type check at bind time.
    target.btnTakeOrUploadFrame = Utils.findRequiredViewAsType(source, R.id.btn_frame, "field 'btnTakeOrUploadFrame'", RelativeLayout.class);
    target.awayTeam = Utils.findRequiredViewAsType(source, R.id.away_team_name, "field 'awayTeam'", TextView.class);
    target.homePoints = Utils.findRequiredViewAsType(source, R.id.home_points, "field 'homePoints'", TextView.class);
    target.awayPoints = Utils.findRequiredViewAsType(source, R.id.away_points, "field 'awayPoints'", TextView.class);
    target.linearPoints = Utils.findRequiredViewAsType(source, R.id.linear_points, "field 'linearPoints'", LinearLayout.class);
    target.homeUnderVideoCopy = Utils.findRequiredViewAsType(source, R.id.under_video_copy, "field 'homeUnderVideoCopy'", TextView.class);
    target.awayUnderVideoCopy = Utils.findRequiredViewAsType(source, R.id.under_video_right_copy, "field 'awayUnderVideoCopy'", TextView.class);
    target.leftTrophy = Utils.findRequiredViewAsType(source, R.id.left_trophy, "field 'leftTrophy'", ImageView.class);
    target.rightTrophy = Utils.findRequiredViewAsType(source, R.id.right_trophy, "field 'rightTrophy'", ImageView.class);
    target.homeTeamVideo = Utils.findRequiredViewAsType(source, R.id.home_team_video, "field 'homeTeamVideo'", ImageView.class);
    target.awayTeamVideo = Utils.findRequiredViewAsType(source, R.id.away_team_video, "field 'awayTeamVideo'", ImageView.class);
    target.homeTeamImage = Utils.findRequiredViewAsType(source, R.id.profile_image_left, "field 'homeTeamImage'", ImageView.class);
    target.awayTeamImage = Utils.findRequiredViewAsType(source, R.id.profile_image_right, "field 'awayTeamImage'", ImageView.class);
    target.imgLeftButton = Utils.findRequiredViewAsType(source, R.id.img_left_button, "field 'imgLeftButton'", ImageView.class);
    target.alreadyJoinedView = Utils.findRequiredViewAsType(source, R.id.alreadyJoinedView, "field 'alreadyJoinedView'", LinearLayout.class);
    target.pointsLay = Utils.findRequiredViewAsType(source, R.id.pointsLay, "field 'pointsLay'", LinearLayout.class);
    target.btnIAmReadyToSendToJudges = Utils.findRequiredViewAsType(source, R.id.button_send_to_judges, "field 'btnIAmReadyToSendToJudges'", Button.class);
    // Several ids do not match their field names. For example, subTitleTxt fills challengeName,
    // txtDescription fills challengeName2 and txtDescription2 fills challengeDesc, so the layout
    // id is the only reliable link when tracing which view shows what.
    target.challengeName = Utils.findRequiredViewAsType(source, R.id.subTitleTxt, "field 'challengeName'", TextView.class);
    target.homeTeam = Utils.findRequiredViewAsType(source, R.id.home_team_name, "field 'homeTeam'", TextView.class);
    target.smthWentWrong = Utils.findRequiredViewAsType(source, R.id.something_went_wrong, "field 'smthWentWrong'", TextView.class);
    // two_videos_container becomes containerOne and aproval_layout_container becomes containerTwo.
    // The misspelt id must be kept as written, because it has to match the layout resource.
    target.containerOne = Utils.findRequiredViewAsType(source, R.id.two_videos_container, "field 'containerOne'", LinearLayout.class);
    target.containerTwo = Utils.findRequiredViewAsType(source, R.id.aproval_layout_container, "field 'containerTwo'", LinearLayout.class);
    target.videoThumbnail = Utils.findRequiredViewAsType(source, R.id.imageTumbnail, "field 'videoThumbnail'", ImageView.class);
    target.vsText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'vsText'", TextView.class);
    target.challengeName2 = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'challengeName2'", TextView.class);
    target.challengeDesc = Utils.findRequiredViewAsType(source, R.id.txtDescription2, "field 'challengeDesc'", TextView.class);
    target.countryAway = Utils.findRequiredViewAsType(source, R.id.country_away_team, "field 'countryAway'", TextView.class);
    target.flagAway = Utils.findRequiredViewAsType(source, R.id.img_flag_away_team, "field 'flagAway'", ImageView.class);
    target.countryHome = Utils.findRequiredViewAsType(source, R.id.country_home_team, "field 'countryHome'", TextView.class);
    target.flagHome = Utils.findRequiredViewAsType(source, R.id.img_flag_home_team, "field 'flagHome'", ImageView.class);
    target.vsImage = Utils.findRequiredViewAsType(source, R.id.vsImage, "field 'vsImage'", ImageView.class);
    target.vsImageText = Utils.findRequiredViewAsType(source, R.id.vsImageText, "field 'vsImageText'", TextView.class);
    target.btnAllRounds = Utils.findRequiredViewAsType(source, R.id.btn_all_rounds, "field 'btnAllRounds'", TextView.class);
    // The view with id mSwipeRefresh must be an androidx SwipeRefreshLayout.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layRoot = Utils.findRequiredViewAsType(source, R.id.layRoot, "field 'layRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChallengeInfoFragment target = this.target;
    // A second unbind on the same binding fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so after this point the binding keeps neither
    // the fragment nor, through it, any of the views.
    this.target = null;

    // Nulling each field lets the views be garbage-collected while the fragment object lives on.
    // Any code in the fragment that reads these fields after unbind sees null.
    target.mToolbar = null;
    target.btnTakeOrUploadVideo = null;
    target.videoUploadingStatus = null;
    target.videoUploadingStatus2 = null;
    target.progressBarUploading = null;
    target.progressBarUploading2 = null;
    target.textPercentage = null;
    target.textPercentage2 = null;
    target.mainLeftLayout = null;
    target.imageLeftLayout = null;
    target.textViewLeft1 = null;
    target.textViewLeft2 = null;
    target.textViewLeft3 = null;
    target.btnTakeOrUploadFrame = null;
    target.awayTeam = null;
    target.homePoints = null;
    target.awayPoints = null;
    target.linearPoints = null;
    target.homeUnderVideoCopy = null;
    target.awayUnderVideoCopy = null;
    target.leftTrophy = null;
    target.rightTrophy = null;
    target.homeTeamVideo = null;
    target.awayTeamVideo = null;
    target.homeTeamImage = null;
    target.awayTeamImage = null;
    target.imgLeftButton = null;
    target.alreadyJoinedView = null;
    target.pointsLay = null;
    target.btnIAmReadyToSendToJudges = null;
    target.challengeName = null;
    target.homeTeam = null;
    target.smthWentWrong = null;
    target.containerOne = null;
    target.containerTwo = null;
    target.videoThumbnail = null;
    target.vsText = null;
    target.challengeName2 = null;
    target.challengeDesc = null;
    target.countryAway = null;
    target.flagAway = null;
    target.countryHome = null;
    target.flagHome = null;
    target.vsImage = null;
    target.vsImageText = null;
    target.btnAllRounds = null;
    target.swipeRefreshLayout = null;
    target.layRoot = null;
  }
}
