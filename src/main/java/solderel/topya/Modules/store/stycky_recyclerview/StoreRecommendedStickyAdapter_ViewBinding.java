/*
 * Fills the view fields of a StoreRecommendedStickyAdapter from a view tree and empties them again
 * later. The constructor looks up each id under source with ButterKnife's findOptionalViewAsType.
 * If the id is absent, the field is left null instead of failing. If the found view has another
 * class, the call throws and names the field. unbind() sets the same fields back to null and drops
 * the stored target, so it works only once for each binding object.
 */
package solderel.topya.Modules.store.stycky_recyclerview;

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

public class StoreRecommendedStickyAdapter_ViewBinding implements Unbinder {
  /**
   * The adapter whose fields were filled; it is non-null from construction until unbind() runs,
   * and null afterwards marks the bindings as cleared.
   */
  private StoreRecommendedStickyAdapter target;

  /**
   * Each lookup searches only within source, so any field whose id is not in that tree stays null,
   * and code that reads these fields must check for null before using them.
   */
  public StoreRecommendedStickyAdapter_ViewBinding(StoreRecommendedStickyAdapter target,
      View source) {
    this.target = target;

    // The quoted "field '…'" string is used only to build the error message when the found view is
    // not of the requested class.
    target.txtTitle = Utils.findOptionalViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    // The field and id names differ here: txtPathStats comes from id path_stats.
    target.txtPathStats = Utils.findOptionalViewAsType(source, R.id.path_stats, "field 'txtPathStats'", TextView.class);
    target.txtCoachRecommends = Utils.findOptionalViewAsType(source, R.id.txtCoachRecommends, "field 'txtCoachRecommends'", TextView.class);
    target.image = Utils.findOptionalViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // brandLogo is bound from id branded_logo_bottom.
    target.brandLogo = Utils.findOptionalViewAsType(source, R.id.branded_logo_bottom, "field 'brandLogo'", ImageView.class);
    // lockIcon is bound from id lock.
    target.lockIcon = Utils.findOptionalViewAsType(source, R.id.lock, "field 'lockIcon'", ImageView.class);
    target.mProgressbar = Utils.findOptionalViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
    // messageContainer is a TextView, and it is found under id txtNoSkills, not under an id that
    // matches its name.
    target.messageContainer = Utils.findOptionalViewAsType(source, R.id.txtNoSkills, "field 'messageContainer'", TextView.class);
    target.txtInfo = Utils.findOptionalViewAsType(source, R.id.txtInfo, "field 'txtInfo'", TextView.class);
    target.priceBannerText = Utils.findOptionalViewAsType(source, R.id.priceBannerText, "field 'priceBannerText'", TextView.class);
    target.mainRelativeLayout = Utils.findOptionalViewAsType(source, R.id.mainRelativeLayout, "field 'mainRelativeLayout'", RelativeLayout.class);
    target.free_icon = Utils.findOptionalViewAsType(source, R.id.free_icon, "field 'free_icon'", ImageView.class);
    target.freeBannerMiddle = Utils.findOptionalViewAsType(source, R.id.freeBannerMiddle, "field 'freeBannerMiddle'", ImageView.class);
    target.freeBannerTop = Utils.findOptionalViewAsType(source, R.id.freeBannerTop, "field 'freeBannerTop'", ImageView.class);
    target.freeBannerLeft = Utils.findOptionalViewAsType(source, R.id.freeBannerLeft, "field 'freeBannerLeft'", ImageView.class);
    target.priceBannerTop = Utils.findOptionalViewAsType(source, R.id.priceBannerTop, "field 'priceBannerTop'", ImageView.class);
    target.priceBannerBottom = Utils.findOptionalViewAsType(source, R.id.priceBannerBottom, "field 'priceBannerBottom'", ImageView.class);
    target.priceLeftBannerMiddle = Utils.findOptionalViewAsType(source, R.id.priceLeftBannerMiddle, "field 'priceLeftBannerMiddle'", ImageView.class);
    target.priceLeftBannerLeft = Utils.findOptionalViewAsType(source, R.id.priceLeftBannerLeft, "field 'priceLeftBannerLeft'", ImageView.class);
    target.priceLeftBannerTop = Utils.findOptionalViewAsType(source, R.id.priceLeftBannerTop, "field 'priceLeftBannerTop'", ImageView.class);
    target.priceLeftBannerText = Utils.findOptionalViewAsType(source, R.id.priceLeftBannerText, "field 'priceLeftBannerText'", TextView.class);
    // imageFrame is requested as an ImageView, so the view with that id must be an ImageView or a
    // subclass of it.
    target.imageFrame = Utils.findOptionalViewAsType(source, R.id.imageFrame, "field 'imageFrame'", ImageView.class);
    target.buttonSeeMore = Utils.findOptionalViewAsType(source, R.id.buttonSeeMore, "field 'buttonSeeMore'", Button.class);
    target.topLayoutCoach = Utils.findOptionalViewAsType(source, R.id.topLayoutCoach, "field 'topLayoutCoach'", LinearLayout.class);
    target.coachIcon = Utils.findOptionalViewAsType(source, R.id.coachIcon, "field 'coachIcon'", ImageView.class);
    target.txtDifficulty = Utils.findOptionalViewAsType(source, R.id.txtDifficulty, "field 'txtDifficulty'", TextView.class);
    target.count_goals = Utils.findOptionalViewAsType(source, R.id.count_goals, "field 'count_goals'", TextView.class);
    target.count_badges = Utils.findOptionalViewAsType(source, R.id.count_badges, "field 'count_badges'", TextView.class);
    target.difficultyIcon = Utils.findOptionalViewAsType(source, R.id.difficultyIcon, "field 'difficultyIcon'", ImageView.class);
    // bannerright is bound from the id of the same spelling, bannerright.
    target.bannerright = Utils.findOptionalViewAsType(source, R.id.bannerright, "field 'bannerright'", ImageView.class);
    target.badgesContainer = Utils.findOptionalViewAsType(source, R.id.badgesContainer, "field 'badgesContainer'", LinearLayout.class);
    target.textNoItems = Utils.findOptionalViewAsType(source, R.id.textNoItems, "field 'textNoItems'", TextView.class);
    // progressBarItem is a separate ProgressBar from mProgressbar, which is bound from id
    // progressBar.
    target.progressBarItem = Utils.findOptionalViewAsType(source, R.id.progressBarItem, "field 'progressBarItem'", ProgressBar.class);
  }

  /**
   * Releases the adapter's references to the bound views, so nothing that keeps the adapter alive
   * also keeps the view tree alive.
   */
  @Override
  public void unbind() {
    StoreRecommendedStickyAdapter target = this.target;
    // A second call finds target already null and throws, so callers must unbind each binding
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so an exception partway through still
    // leaves this binding marked as cleared.
    this.target = null;

    target.txtTitle = null;
    target.txtPathStats = null;
    target.txtCoachRecommends = null;
    target.image = null;
    target.brandLogo = null;
    target.lockIcon = null;
    target.mProgressbar = null;
    target.messageContainer = null;
    target.txtInfo = null;
    target.priceBannerText = null;
    target.mainRelativeLayout = null;
    target.free_icon = null;
    target.freeBannerMiddle = null;
    target.freeBannerTop = null;
    target.freeBannerLeft = null;
    target.priceBannerTop = null;
    target.priceBannerBottom = null;
    target.priceLeftBannerMiddle = null;
    target.priceLeftBannerLeft = null;
    target.priceLeftBannerTop = null;
    target.priceLeftBannerText = null;
    target.imageFrame = null;
    target.buttonSeeMore = null;
    target.topLayoutCoach = null;
    target.coachIcon = null;
    target.txtDifficulty = null;
    target.count_goals = null;
    target.count_badges = null;
    target.difficultyIcon = null;
    target.bannerright = null;
    target.badgesContainer = null;
    target.textNoItems = null;
    target.progressBarItem = null;
  }
}
