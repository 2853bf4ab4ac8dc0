/*
 * Connects each view field of StoreFeaturedAvailableAdapter.ViewHolder to a view inside an
 * inflated row, and later releases them. The constructor looks up each field's view by resource id
 * within the source view and stores it on the holder. unbind then nulls the same fields so the
 * holder no longer references the row's views. Between these two calls the binding keeps the
 * holder in its own field, and that field also decides whether unbind may still run.
 */
package solderel.topya.Modules.player.skills.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class StoreFeaturedAvailableAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is non-null from construction until the first unbind, and unbind
   * treats null as already released.
   */
  private StoreFeaturedAvailableAdapter.ViewHolder target;

  @UiThread
  public StoreFeaturedAvailableAdapter$ViewHolder_ViewBinding(
      StoreFeaturedAvailableAdapter.ViewHolder target, View source) {
    // Stored before any lookup, so unbind can reach the holder even though the fields are assigned
    // afterwards.
    this.target = target;

    // Required lookups throw, naming the field in the message, when the id is absent from source
    // or the view is not of the given class, so a row layout lacking any of these ids cannot be
    // bound at all.
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
    // The single optional lookup: a row without a txtNoSkills view leaves messageContainer null
    // instead of failing, so any use of that field must allow for null.
    target.messageContainer = Utils.findOptionalViewAsType(source, R.id.txtNoSkills, "field 'messageContainer'", TextView.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txtInfo, "field 'txtInfo'", TextView.class);
    target.priceBannerText = Utils.findRequiredViewAsType(source, R.id.priceBannerText, "field 'priceBannerText'", TextView.class);
    target.mainRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mainRelativeLayout, "field 'mainRelativeLayout'", RelativeLayout.class);
    target.imageFrame = Utils.findRequiredViewAsType(source, R.id.imageFrame, "field 'imageFrame'", ImageView.class);
    target.buttonSeeMore = Utils.findRequiredViewAsType(source, R.id.buttonSeeMore, "field 'buttonSeeMore'", Button.class);
    target.topLayoutCoach = Utils.findRequiredViewAsType(source, R.id.topLayoutCoach, "field 'topLayoutCoach'", LinearLayout.class);
    target.coachIcon = Utils.findRequiredViewAsType(source, R.id.coachIcon, "field 'coachIcon'", ImageView.class);
    target.txtDifficulty = Utils.findRequiredViewAsType(source, R.id.txtDifficulty, "field 'txtDifficulty'", TextView.class);
    target.count_goals = Utils.findRequiredViewAsType(source, R.id.count_goals, "field 'count_goals'", TextView.class);
    target.count_badges = Utils.findRequiredViewAsType(source, R.id.count_badges, "field 'count_badges'", TextView.class);
    target.badgesContainer = Utils.findRequiredViewAsType(source, R.id.badgesContainer, "field 'badgesContainer'", LinearLayout.class);
    target.difficultyIcon = Utils.findRequiredViewAsType(source, R.id.difficultyIcon, "field 'difficultyIcon'", ImageView.class);
    // Several ids differ from their field names (bannerright, path_stats, branded_logo_bottom,
    // lock), so search by id when tracing a field back to the layout.
    target.bannerRight = Utils.findRequiredViewAsType(source, R.id.bannerright, "field 'bannerRight'", ImageView.class);
    target.free_icon = Utils.findRequiredViewAsType(source, R.id.free_icon, "field 'free_icon'", ImageView.class);
    target.freeBannerMiddle = Utils.findRequiredViewAsType(source, R.id.freeBannerMiddle, "field 'freeBannerMiddle'", ImageView.class);
    target.freeBannerTop = Utils.findRequiredViewAsType(source, R.id.freeBannerTop, "field 'freeBannerTop'", ImageView.class);
    target.freeBannerLeft = Utils.findRequiredViewAsType(source, R.id.freeBannerLeft, "field 'freeBannerLeft'", ImageView.class);
    target.priceBannerTop = Utils.findRequiredViewAsType(source, R.id.priceBannerTop, "field 'priceBannerTop'", ImageView.class);
    target.priceBannerBottom = Utils.findRequiredViewAsType(source, R.id.priceBannerBottom, "field 'priceBannerBottom'", ImageView.class);
    target.priceLeftBannerMiddle = Utils.findRequiredViewAsType(source, R.id.priceLeftBannerMiddle, "field 'priceLeftBannerMiddle'", ImageView.class);
    target.priceLeftBannerLeft = Utils.findRequiredViewAsType(source, R.id.priceLeftBannerLeft, "field 'priceLeftBannerLeft'", ImageView.class);
    target.priceLeftBannerTop = Utils.findRequiredViewAsType(source, R.id.priceLeftBannerTop, "field 'priceLeftBannerTop'", ImageView.class);
    target.priceLeftBannerText = Utils.findRequiredViewAsType(source, R.id.priceLeftBannerText, "field 'priceLeftBannerText'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtPathStats = Utils.findRequiredViewAsType(source, R.id.path_stats, "field 'txtPathStats'", TextView.class);
    target.txtCoachRecommends = Utils.findRequiredViewAsType(source, R.id.txtCoachRecommends, "field 'txtCoachRecommends'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.brandLogo = Utils.findRequiredViewAsType(source, R.id.branded_logo_bottom, "field 'brandLogo'", ImageView.class);
    target.lockIcon = Utils.findRequiredViewAsType(source, R.id.lock, "field 'lockIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is nulled, so the clearing below still has the holder to
    // work on.
    StoreFeaturedAvailableAdapter.ViewHolder target = this.target;
    // A second unbind finds the field already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here; a field added to one list must also
    // be added to the other, or the holder keeps that view after unbind.
    target.mProgressbar = null;
    target.messageContainer = null;
    target.txtInfo = null;
    target.priceBannerText = null;
    target.mainRelativeLayout = null;
    target.imageFrame = null;
    target.buttonSeeMore = null;
    target.topLayoutCoach = null;
    target.coachIcon = null;
    target.txtDifficulty = null;
    target.count_goals = null;
    target.count_badges = null;
    target.badgesContainer = null;
    target.difficultyIcon = null;
    target.bannerRight = null;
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
    target.txtTitle = null;
    target.txtPathStats = null;
    target.txtCoachRecommends = null;
    target.image = null;
    target.brandLogo = null;
    target.lockIcon = null;
  }
}
