/*
 * Wires the views of a CoachMyTeamsInfoSkillsAdapter.VHItem row to the holder's public fields and
 * later clears them. The constructor runs when VHItem calls ButterKnife.bind on its inflated row
 * and looks up each field by resource ID in source. After it returns, bindTopYaViewHolder can use
 * every field. unbind drops the target and nulls each field, so the holder no longer references
 * the row's views, and it works once per binding.
 */
package solderel.topya.Modules.coach.my_teams.info;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.views.CircleImageView;

public class CoachMyTeamsInfoSkillsAdapter$VHItem_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null marks the bindings as released.
   */
  private CoachMyTeamsInfoSkillsAdapter.VHItem target;

  public CoachMyTeamsInfoSkillsAdapter$VHItem_ViewBinding(CoachMyTeamsInfoSkillsAdapter.VHItem target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the row layout lacks that ID,
    // so renaming an ID in the layout breaks row creation here.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtPathStats = Utils.findRequiredViewAsType(source, R.id.path_stats, "field 'txtPathStats'", TextView.class);
    target.txtCoachRecommends = Utils.findRequiredViewAsType(source, R.id.txtCoachRecommends, "field 'txtCoachRecommends'", TextView.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txtInfo, "field 'txtInfo'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.brandLogo = Utils.findRequiredViewAsType(source, R.id.branded_logo_bottom, "field 'brandLogo'", ImageView.class);
    target.lockIcon = Utils.findRequiredViewAsType(source, R.id.lock, "field 'lockIcon'", ImageView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
    // This is the only optional lookup: messageContainer stays null when the layout has no
    // txtNoSkills view, so any code using it must check for null.
    target.messageContainer = Utils.findOptionalViewAsType(source, R.id.txtNoSkills, "field 'messageContainer'", TextView.class);
    target.mainRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mainRelativeLayout, "field 'mainRelativeLayout'", RelativeLayout.class);
    target.free_icon = Utils.findRequiredViewAsType(source, R.id.free_icon, "field 'free_icon'", ImageView.class);
    target.imageFrame = Utils.findRequiredViewAsType(source, R.id.imageFrame, "field 'imageFrame'", ImageView.class);
    target.percentageView = Utils.findRequiredViewAsType(source, R.id.linearButtonView, "field 'percentageView'", LinearLayout.class);
    // These two bars are bound as plain View because the adapter only changes their layout params
    // and backgrounds, which View already supports.
    target.viewPercentageRight = Utils.findRequiredView(source, R.id.viewProsentageRight, "field 'viewPercentageRight'");
    target.viewPercentageLeft = Utils.findRequiredView(source, R.id.viewProsentageleft, "field 'viewPercentageLeft'");
    target.textPercentage = Utils.findRequiredViewAsType(source, R.id.textProsentage, "field 'textPercentage'", TextView.class);
    target.buttonSeeMore = Utils.findRequiredViewAsType(source, R.id.buttonSeeMore, "field 'buttonSeeMore'", Button.class);
    target.topLayoutCoach = Utils.findRequiredViewAsType(source, R.id.topLayoutCoach, "field 'topLayoutCoach'", LinearLayout.class);
    target.brandLogoCircle = Utils.findRequiredViewAsType(source, R.id.branded_logo_bottom_circle, "field 'brandLogoCircle'", CircleImageView.class);
    target.coachIcon = Utils.findRequiredViewAsType(source, R.id.coachIcon, "field 'coachIcon'", ImageView.class);
    target.txtDifficulty = Utils.findRequiredViewAsType(source, R.id.txtDifficulty, "field 'txtDifficulty'", TextView.class);
    target.count_goals = Utils.findRequiredViewAsType(source, R.id.count_goals, "field 'count_goals'", TextView.class);
    target.count_badges = Utils.findRequiredViewAsType(source, R.id.count_badges, "field 'count_badges'", TextView.class);
    target.count_freestyle = Utils.findRequiredViewAsType(source, R.id.count_freestyle, "field 'count_freestyle'", TextView.class);
    target.difficultyIcon = Utils.findRequiredViewAsType(source, R.id.difficultyIcon, "field 'difficultyIcon'", ImageView.class);
    target.imgFreestyle = Utils.findRequiredViewAsType(source, R.id.imgFreestyle, "field 'imgFreestyle'", ImageView.class);
  }

  @Override
  public void unbind() {
    CoachMyTeamsInfoSkillsAdapter.VHItem target = this.target;
    // The target is read and cleared before the fields, so a repeated call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared here, including the optional
    // messageContainer; a field added to VHItem must be added to both lists.
    target.txtTitle = null;
    target.txtPathStats = null;
    target.txtCoachRecommends = null;
    target.txtInfo = null;
    target.image = null;
    target.brandLogo = null;
    target.lockIcon = null;
    target.mProgressbar = null;
    target.messageContainer = null;
    target.mainRelativeLayout = null;
    target.free_icon = null;
    target.imageFrame = null;
    target.percentageView = null;
    target.viewPercentageRight = null;
    target.viewPercentageLeft = null;
    target.textPercentage = null;
    target.buttonSeeMore = null;
    target.topLayoutCoach = null;
    target.brandLogoCircle = null;
    target.coachIcon = null;
    target.txtDifficulty = null;
    target.count_goals = null;
    target.count_badges = null;
    target.count_freestyle = null;
    target.difficultyIcon = null;
    target.imgFreestyle = null;
  }
}
