/*
 * Looks up each widget of a store banner row by id and stores it in the matching public field of a
 * StoreRecommendPathsBannerAdapter.ViewHolder, then clears those fields again on unbind. The
 * constructor does every lookup at once and unbind undoes them, so the two must run in that order
 * and unbind only once.
 */
package solderel.topya.Modules.store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class StoreRecommendPathsBannerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private StoreRecommendPathsBannerAdapter.ViewHolder target;

  public StoreRecommendPathsBannerAdapter$ViewHolder_ViewBinding(StoreRecommendPathsBannerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type, so a layout lacking any of these thirteen ids cannot be bound.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.name, "field 'txtName'", TextView.class);
    target.contentProviderAndSkills = Utils.findRequiredViewAsType(source, R.id.content_provider_and_skills, "field 'contentProviderAndSkills'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.price_text_box, "field 'priceTextView'", TextView.class);
    target.discountTextView = Utils.findRequiredViewAsType(source, R.id.discount_txt, "field 'discountTextView'", TextView.class);
    target.priceBannerText = Utils.findRequiredViewAsType(source, R.id.priceBannerText, "field 'priceBannerText'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.relativeBannerBottom = Utils.findRequiredViewAsType(source, R.id.relativeBannerBottom, "field 'relativeBannerBottom'", RelativeLayout.class);
    target.contentProviderImage = Utils.findRequiredViewAsType(source, R.id.contProv_image, "field 'contentProviderImage'", ImageView.class);
    target.priceBannerTop = Utils.findRequiredViewAsType(source, R.id.priceBannerTop, "field 'priceBannerTop'", ImageView.class);
    target.txtDifficulty = Utils.findRequiredViewAsType(source, R.id.txtDifficulty, "field 'txtDifficulty'", TextView.class);
    target.count_goals = Utils.findRequiredViewAsType(source, R.id.count_goals, "field 'count_goals'", TextView.class);
    target.count_badges = Utils.findRequiredViewAsType(source, R.id.count_badges, "field 'count_badges'", TextView.class);
    target.difficultyIcon = Utils.findRequiredViewAsType(source, R.id.difficultyIcon, "field 'difficultyIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    StoreRecommendPathsBannerAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the holder's references to its views; any later use of them gives
    // a NullPointerException.
    target.txtName = null;
    target.contentProviderAndSkills = null;
    target.priceTextView = null;
    target.discountTextView = null;
    target.priceBannerText = null;
    target.container = null;
    target.relativeBannerBottom = null;
    target.contentProviderImage = null;
    target.priceBannerTop = null;
    target.txtDifficulty = null;
    target.count_goals = null;
    target.count_badges = null;
    target.difficultyIcon = null;
  }
}
