/*
 * Fills twenty-four view fields of a SkillsAdapter1.ViewHolder from a row's root view, and nulls
 * them all again on unbind. The constructor resolves every field against the same source view in
 * one pass, and unbind reverses it once per binding. Every lookup but one is required, so
 * construction finishes only when the row layout contains all of those ids with the expected view
 * classes.
 */
package solderel.topya.Modules.player.skills.adapter;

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

public class SkillsAdapter1$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only for unbind; null after unbind, which also serves as the cleared marker.
   */
  private SkillsAdapter1.ViewHolder target;

  /**
   * Required lookups throw with the quoted field name if the id is absent or the view is of the
   * wrong class. The two percentage bars are fetched as plain View, so for them only presence is
   * checked, not type.
   */
  public SkillsAdapter1$ViewHolder_ViewBinding(SkillsAdapter1.ViewHolder target, View source) {
    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtPathStats = Utils.findRequiredViewAsType(source, R.id.path_stats, "field 'txtPathStats'", TextView.class);
    target.txtCoachRecommends = Utils.findRequiredViewAsType(source, R.id.txtCoachRecommends, "field 'txtCoachRecommends'", TextView.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txtInfo, "field 'txtInfo'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.brandLogo = Utils.findRequiredViewAsType(source, R.id.branded_logo_bottom, "field 'brandLogo'", ImageView.class);
    target.lockIcon = Utils.findRequiredViewAsType(source, R.id.lock, "field 'lockIcon'", ImageView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
    // The only optional lookup: a row layout without txtNoSkills leaves messageContainer null
    // instead of failing, so code that reads it must allow for null.
    target.messageContainer = Utils.findOptionalViewAsType(source, R.id.txtNoSkills, "field 'messageContainer'", TextView.class);
    target.mainRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mainRelativeLayout, "field 'mainRelativeLayout'", RelativeLayout.class);
    target.free_icon = Utils.findRequiredViewAsType(source, R.id.free_icon, "field 'free_icon'", ImageView.class);
    target.imageFrame = Utils.findRequiredViewAsType(source, R.id.imageFrame, "field 'imageFrame'", ImageView.class);
    target.percentageView = Utils.findRequiredViewAsType(source, R.id.linearButtonView, "field 'percentageView'", LinearLayout.class);
    target.viewPercentageRight = Utils.findRequiredView(source, R.id.viewProsentageRight, "field 'viewPercentageRight'");
    target.viewPercentageLeft = Utils.findRequiredView(source, R.id.viewProsentageleft, "field 'viewPercentageLeft'");
    target.textPercentage = Utils.findRequiredViewAsType(source, R.id.textProsentage, "field 'textPercentage'", TextView.class);
    target.buttonSeeMore = Utils.findRequiredViewAsType(source, R.id.buttonSeeMore, "field 'buttonSeeMore'", Button.class);
    target.topLayoutCoach = Utils.findRequiredViewAsType(source, R.id.topLayoutCoach, "field 'topLayoutCoach'", LinearLayout.class);
    // The view under this id must be the app's own CircleImageView, not a plain ImageView, or the
    // typed lookup fails.
    target.brandLogoCircle = Utils.findRequiredViewAsType(source, R.id.branded_logo_bottom_circle, "field 'brandLogoCircle'", CircleImageView.class);
    target.coachIcon = Utils.findRequiredViewAsType(source, R.id.coachIcon, "field 'coachIcon'", ImageView.class);
    target.txtDifficulty = Utils.findRequiredViewAsType(source, R.id.txtDifficulty, "field 'txtDifficulty'", TextView.class);
    target.count_goals = Utils.findRequiredViewAsType(source, R.id.count_goals, "field 'count_goals'", TextView.class);
    target.count_badges = Utils.findRequiredViewAsType(source, R.id.count_badges, "field 'count_badges'", TextView.class);
    target.difficultyIcon = Utils.findRequiredViewAsType(source, R.id.difficultyIcon, "field 'difficultyIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    SkillsAdapter1.ViewHolder target = this.target;
    // Guards against a second unbind; the target reference is dropped first so the binding no
    // longer holds the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field releases the row's views from the holder; the order of these assignments
    // does not matter.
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
    target.difficultyIcon = null;
  }
}
