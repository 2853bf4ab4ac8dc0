/*
 * Connects the header row of ProductBundleAdapter to the views inside its layout, and later
 * releases them. The constructor looks up each view by resource id under the given source view and
 * stores it, already cast, into the matching public field of the VHHeader holder. unbind nulls the
 * same fields and drops the holder, so it can succeed only once. The holder must be bound before
 * its fields are read, and the fields set in the constructor must match the fields cleared in
 * unbind, or some views would stay referenced.
 */
package solderel.topya.Modules.store.bundle;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.views.PerfectThumbnailImageView;

public class ProductBundleAdapter$VHHeader_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled in. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private ProductBundleAdapter.VHHeader target;

  public ProductBundleAdapter$VHHeader_ViewBinding(ProductBundleAdapter.VHHeader target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view has another
    // class, and the quoted string names the field in that error. So every id below must exist in
    // the header layout, or building the holder fails.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txtInfo, "field 'txtInfo'", TextView.class);
    target.path_stats = Utils.findRequiredViewAsType(source, R.id.path_stats, "field 'path_stats'", TextView.class);
    // Field names and ids differ here: recommendButton uses the generic id button, and
    // imageProfile uses branded_logo_bottom. Renaming a layout id must follow these ids, not the
    // field names.
    target.recommendButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'recommendButton'", Button.class);
    target.imageProfile = Utils.findRequiredViewAsType(source, R.id.branded_logo_bottom, "field 'imageProfile'", ImageView.class);
    target.containerBanner = Utils.findRequiredViewAsType(source, R.id.my_recycler_container_banner, "field 'containerBanner'", RelativeLayout.class);
    target.txtNameOfChallenge = Utils.findRequiredViewAsType(source, R.id.txtNameOfChallenge, "field 'txtNameOfChallenge'", TextView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.imageVideo, "field 'video'", ImageView.class);
    // The play icon is looked up as the custom PerfectThumbnailImageView, so the layout element
    // with play_icon must be that class or a subclass of it.
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'playIcon'", PerfectThumbnailImageView.class);
    target.pathName = Utils.findRequiredViewAsType(source, R.id.pathName, "field 'pathName'", TextView.class);
    target.skillsCount = Utils.findRequiredViewAsType(source, R.id.skills_count, "field 'skillsCount'", TextView.class);
    target.price_text_box = Utils.findRequiredViewAsType(source, R.id.price_text_box, "field 'price_text_box'", TextView.class);
    target.price_text_box_top = Utils.findRequiredViewAsType(source, R.id.price_text_box_top, "field 'price_text_box_top'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
    target.price_discount_text_box_top = Utils.findRequiredViewAsType(source, R.id.price_discount_text_box_top, "field 'price_discount_text_box_top'", TextView.class);
    target.price_discount_text_box_top_options = Utils.findRequiredViewAsType(source, R.id.price_discount_text_box_top_options, "field 'price_discount_text_box_top_options'", TextView.class);
    target.txtDifficulty = Utils.findRequiredViewAsType(source, R.id.txtDifficulty, "field 'txtDifficulty'", TextView.class);
    target.count_goals = Utils.findRequiredViewAsType(source, R.id.count_goals, "field 'count_goals'", TextView.class);
    target.count_badges = Utils.findRequiredViewAsType(source, R.id.count_badges, "field 'count_badges'", TextView.class);
    target.difficultyIcon = Utils.findRequiredViewAsType(source, R.id.difficultyIcon, "field 'difficultyIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first so the shared field can be cleared before the holder's
    // fields are. A second call then finds null and throws IllegalStateException.
    ProductBundleAdapter.VHHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.txtInfo = null;
    target.path_stats = null;
    target.recommendButton = null;
    target.imageProfile = null;
    target.containerBanner = null;
    target.txtNameOfChallenge = null;
    target.video = null;
    target.playIcon = null;
    target.pathName = null;
    target.skillsCount = null;
    target.price_text_box = null;
    target.price_text_box_top = null;
    target.mRecyclerView = null;
    target.txtDescription = null;
    target.price_discount_text_box_top = null;
    target.price_discount_text_box_top_options = null;
    target.txtDifficulty = null;
    target.count_goals = null;
    target.count_badges = null;
    target.difficultyIcon = null;
  }
}
