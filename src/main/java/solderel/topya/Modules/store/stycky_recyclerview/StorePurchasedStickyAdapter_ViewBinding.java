/*
 * Binds the view fields of a StorePurchasedStickyAdapter to views found by resource ID under a
 * root view, and later clears them. The constructor looks up each view in source and writes it
 * straight into the adapter's fields, so those fields must be reachable from this package. unbind
 * nulls the same fields and drops the adapter reference. Create one instance per bound view and
 * call unbind once when the views are released, because a second call throws.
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
import solderel.topya.views.CircleImageView;

/**
 * Implements ButterKnife's Unbinder so the owner can release the bindings through that interface
 * without knowing the field list.
 */
public class StorePurchasedStickyAdapter_ViewBinding implements Unbinder {
  /**
   * Holds the adapter until unbind runs; null afterwards marks the bindings as cleared.
   */
  private StorePurchasedStickyAdapter target;

  public StorePurchasedStickyAdapter_ViewBinding(StorePurchasedStickyAdapter target, View source) {
    this.target = target;

    // Each lookup is optional: a missing ID leaves the field null instead of failing, so layouts
    // that lack some of these views still bind, and callers must null-check. The quoted
    // description is used only in the exception raised when the found view is not of the requested
    // class.
    target.txtTitle = Utils.findOptionalViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtPathStats = Utils.findOptionalViewAsType(source, R.id.path_stats, "field 'txtPathStats'", TextView.class);
    target.txtCoachRecommends = Utils.findOptionalViewAsType(source, R.id.txtCoachRecommends, "field 'txtCoachRecommends'", TextView.class);
    target.txtInfo = Utils.findOptionalViewAsType(source, R.id.txtInfo, "field 'txtInfo'", TextView.class);
    target.image = Utils.findOptionalViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.brandLogo = Utils.findOptionalViewAsType(source, R.id.branded_logo_bottom, "field 'brandLogo'", ImageView.class);
    target.lockIcon = Utils.findOptionalViewAsType(source, R.id.lock, "field 'lockIcon'", ImageView.class);
    target.mProgressbar = Utils.findOptionalViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
    // Field names do not always follow their IDs: messageContainer comes from txtNoSkills and
    // percentageView from linearButtonView. When changing the layout, search by ID rather than by
    // field name.
    target.messageContainer = Utils.findOptionalViewAsType(source, R.id.txtNoSkills, "field 'messageContainer'", TextView.class);
    target.mainRelativeLayout = Utils.findOptionalViewAsType(source, R.id.mainRelativeLayout, "field 'mainRelativeLayout'", RelativeLayout.class);
    target.free_icon = Utils.findOptionalViewAsType(source, R.id.free_icon, "field 'free_icon'", ImageView.class);
    target.imageFrame = Utils.findOptionalViewAsType(source, R.id.imageFrame, "field 'imageFrame'", ImageView.class);
    target.percentageView = Utils.findOptionalViewAsType(source, R.id.linearButtonView, "field 'percentageView'", LinearLayout.class);
    // These two use plain findViewById, so they get no type check, and they are left null when the
    // ID is absent.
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
    target.textNoItems = Utils.findOptionalViewAsType(source, R.id.textNoItems, "field 'textNoItems'", TextView.class);
    target.progressBarItem = Utils.findOptionalViewAsType(source, R.id.progressBarItem, "field 'progressBarItem'", ProgressBar.class);
    target.imageGroupUser = Utils.findOptionalViewAsType(source, R.id.sample_activity_list_group_item_image, "field 'imageGroupUser'", ImageView.class);
    target.text = Utils.findOptionalViewAsType(source, R.id.sample_activity_list_group_item_text, "field 'text'", TextView.class);
    target.expandedImage = Utils.findOptionalViewAsType(source, R.id.sample_activity_list_group_expanded_image, "field 'expandedImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies the adapter into a local first, so its fields can still be nulled after this.target
    // is reset.
    StorePurchasedStickyAdapter target = this.target;
    // Guards against unbinding twice: the first call sets this.target to null, so any later call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor assigned, so the adapter's fields keep no references to the
    // views after release. A field added to the constructor needs a matching line here.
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
    target.textNoItems = null;
    target.progressBarItem = null;
    target.imageGroupUser = null;
    target.text = null;
    target.expandedImage = null;
  }
}
