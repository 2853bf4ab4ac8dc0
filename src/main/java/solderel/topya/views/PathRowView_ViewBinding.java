/*
 * Attaches every view field of a PathRowView by looking each id up in a source view, and detaches
 * them again on unbind. The constructor fills the fields in one pass. Most lookups are optional
 * and leave the field null when the id is absent, while the last six require their view to exist.
 * unbind nulls every field once and refuses a second call.
 */
package solderel.topya.views;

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

public class PathRowView_ViewBinding implements Unbinder {
  /**
   * Row whose fields are filled; set to null by unbind so a repeated unbind can be detected.
   */
  private PathRowView target;

  public PathRowView_ViewBinding(PathRowView target) {
    // PathRowView is itself a View, so it serves as both the target and the tree to search.
    this(target, target);
  }

  public PathRowView_ViewBinding(PathRowView target, View source) {
    this.target = target;

    // Optional lookup: a missing id leaves the field null instead of failing, and a found view is
    // cast to the requested class.
    target.playIcon = Utils.findOptionalViewAsType(source, R.id.play_icon, "field 'playIcon'", SquareImageView.class);
    target.txtSoldSeparately = Utils.findOptionalViewAsType(source, R.id.txtSoldSeparately, "field 'txtSoldSeparately'", TextView.class);
    target.txtArrow = Utils.findOptionalViewAsType(source, R.id.indicatorRight, "field 'txtArrow'", ImageView.class);
    target.txtTitle = Utils.findOptionalViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtPathStats = Utils.findOptionalViewAsType(source, R.id.path_stats, "field 'txtPathStats'", TextView.class);
    target.txtCoachRecommends = Utils.findOptionalViewAsType(source, R.id.txtCoachRecommends, "field 'txtCoachRecommends'", TextView.class);
    target.txtInfo = Utils.findOptionalViewAsType(source, R.id.txtInfo, "field 'txtInfo'", TextView.class);
    target.image = Utils.findOptionalViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.brandLogo = Utils.findOptionalViewAsType(source, R.id.branded_logo_bottom, "field 'brandLogo'", ImageView.class);
    target.lockIcon = Utils.findOptionalViewAsType(source, R.id.lock, "field 'lockIcon'", ImageView.class);
    target.mProgressbar = Utils.findOptionalViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
    target.messageContainer = Utils.findOptionalViewAsType(source, R.id.txtNoSkills, "field 'messageContainer'", TextView.class);
    target.mainRelativeLayout = Utils.findOptionalViewAsType(source, R.id.mainRelativeLayout, "field 'mainRelativeLayout'", RelativeLayout.class);
    target.free_icon = Utils.findOptionalViewAsType(source, R.id.free_icon, "field 'free_icon'", ImageView.class);
    target.imageFrame = Utils.findOptionalViewAsType(source, R.id.imageFrame, "field 'imageFrame'", ImageView.class);
    target.percentageView = Utils.findOptionalViewAsType(source, R.id.linearButtonView, "field 'percentageView'", LinearLayout.class);
    // These two fields are typed as plain View, so findViewById is used directly with no cast; a
    // missing id leaves the field null.
    target.viewPercentageRight = source.findViewById(R.id.viewProsentageRight);
    target.viewPercentageLeft = source.findViewById(R.id.viewProsentageleft);
    target.textPercentage = Utils.findOptionalViewAsType(source, R.id.textProsentage, "field 'textPercentage'", TextView.class);
    target.buttonSeeMore = Utils.findOptionalViewAsType(source, R.id.buttonSeeMore, "field 'buttonSeeMore'", Button.class);
    target.topLayoutCoach = Utils.findOptionalViewAsType(source, R.id.topLayoutCoach, "field 'topLayoutCoach'", LinearLayout.class);
    target.brandLogoCircle = Utils.findOptionalViewAsType(source, R.id.branded_logo_bottom_circle, "field 'brandLogoCircle'", CircleImageView.class);
    target.coachIcon = Utils.findOptionalViewAsType(source, R.id.coachIcon, "field 'coachIcon'", ImageView.class);
    target.txtDifficulty = Utils.findOptionalViewAsType(source, R.id.txtDifficulty, "field 'txtDifficulty'", TextView.class);
    target.count_goals = Utils.findOptionalViewAsType(source, R.id.count_goals, "field 'count_goals'", TextView.class);
    target.count_badges = Utils.findOptionalViewAsType(source, R.id.count_badges, "field 'count_badges'", TextView.class);
    target.difficultyIcon = Utils.findOptionalViewAsType(source, R.id.difficultyIcon, "field 'difficultyIcon'", ImageView.class);
    // Required lookups: from here on a missing id makes binding fail, so the layout must contain
    // these six views.
    target.squareViewImageLayout = Utils.findRequiredViewAsType(source, R.id.squareViewImageLayout, "field 'squareViewImageLayout'", SquareLinearLayoutWidthDependency.class);
    target.txtBottom = Utils.findRequiredViewAsType(source, R.id.txtBottom, "field 'txtBottom'", TextView.class);
    target.relativePartOne = Utils.findRequiredViewAsType(source, R.id.relativePartOne, "field 'relativePartOne'", RelativeLayout.class);
    target.relativePartTwo = Utils.findRequiredViewAsType(source, R.id.relativePartTwo, "field 'relativePartTwo'", RelativeLayout.class);
    target.txtHeaderTitle = Utils.findRequiredViewAsType(source, R.id.txtHeaderTitle, "field 'txtHeaderTitle'", TextView.class);
    target.txtNumberOfRow = Utils.findRequiredViewAsType(source, R.id.txtNumberOfRow, "field 'txtNumberOfRow'", TextView.class);
  }

  /**
   * Clears the target reference first, so a second call sees null and throws. It then nulls each
   * field, which drops the row's references to its child views.
   */
  @Override
  public void unbind() {
    PathRowView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playIcon = null;
    target.txtSoldSeparately = null;
    target.txtArrow = null;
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
    target.squareViewImageLayout = null;
    target.txtBottom = null;
    target.relativePartOne = null;
    target.relativePartTwo = null;
    target.txtHeaderTitle = null;
    target.txtNumberOfRow = null;
  }
}
