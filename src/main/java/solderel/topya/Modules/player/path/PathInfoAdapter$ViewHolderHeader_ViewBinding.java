/*
 * Connects a PathInfoAdapter.ViewHolderHeader to the views of its inflated header layout, and
 * releases them later. The constructor looks up each view by resource id under the given root and
 * stores it in the matching public field of the holder. unbind drops the holder and nulls those
 * same fields. ButterKnife.bind, called in the holder's constructor, finds this class by the
 * holder's binary name plus the _ViewBinding suffix, so the class name has to match the holder's
 * exactly.
 */
package solderel.topya.Modules.player.path;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class PathInfoAdapter$ViewHolderHeader_ViewBinding implements Unbinder {
  private PathInfoAdapter.ViewHolderHeader target;

  /**
   * Every lookup is required. If an id is absent from source, or the view found has another type,
   * findRequiredViewAsType throws IllegalStateException and puts the quoted field name in its
   * message. The header layout must therefore contain all of these ids.
   */
  public PathInfoAdapter$ViewHolderHeader_ViewBinding(PathInfoAdapter.ViewHolderHeader target, View source) {
    this.target = target;

    target.headerRecommendCoach = Utils.findRequiredViewAsType(source, R.id.headerRecommendCoach, "field 'headerRecommendCoach'", LinearLayout.class);
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'playIcon'", ImageView.class);
    // Ids and field names differ here and on several other lines: imageVideo fills video,
    // path_stats fills numOfSkills, button fills recommendButton, and branded_logo_bottom1 fills
    // branded_logo_bottom_not_coach. When editing the layout, match on the id, not the field name.
    target.video = Utils.findRequiredViewAsType(source, R.id.imageVideo, "field 'video'", ImageView.class);
    target.pathName = Utils.findRequiredViewAsType(source, R.id.pathName, "field 'pathName'", TextView.class);
    target.skillsCount = Utils.findRequiredViewAsType(source, R.id.skills_count, "field 'skillsCount'", TextView.class);
    target.numOfSkills = Utils.findRequiredViewAsType(source, R.id.path_stats, "field 'numOfSkills'", TextView.class);
    target.priceTextBox = Utils.findRequiredViewAsType(source, R.id.price_text_box, "field 'priceTextBox'", TextView.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txtInfo, "field 'txtInfo'", TextView.class);
    target.priceTextBoxTop = Utils.findRequiredViewAsType(source, R.id.price_text_box_top, "field 'priceTextBoxTop'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.recommendButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'recommendButton'", Button.class);
    target.txtNameOfChallenge = Utils.findRequiredViewAsType(source, R.id.txtNameOfChallenge, "field 'txtNameOfChallenge'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtDifficulty = Utils.findRequiredViewAsType(source, R.id.txtDifficulty, "field 'txtDifficulty'", TextView.class);
    target.count_goals = Utils.findRequiredViewAsType(source, R.id.count_goals, "field 'count_goals'", TextView.class);
    target.count_badges = Utils.findRequiredViewAsType(source, R.id.count_badges, "field 'count_badges'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
    target.difficultyIcon = Utils.findRequiredViewAsType(source, R.id.difficultyIcon, "field 'difficultyIcon'", ImageView.class);
    target.branded_logo_bottom = Utils.findRequiredViewAsType(source, R.id.branded_logo_bottom, "field 'branded_logo_bottom'", ImageView.class);
    target.branded_logo_bottom_not_coach = Utils.findRequiredViewAsType(source, R.id.branded_logo_bottom1, "field 'branded_logo_bottom_not_coach'", ImageView.class);
    target.circleImage = Utils.findRequiredViewAsType(source, R.id.circle_image_profile, "field 'circleImage'", ImageView.class);
    target.containerBanner = Utils.findRequiredViewAsType(source, R.id.my_recycler_container_banner, "field 'containerBanner'", RelativeLayout.class);
    target.mRecyclerViewBanner = Utils.findRequiredViewAsType(source, R.id.my_recycler_view_banner, "field 'mRecyclerViewBanner'", RecyclerView.class);
    target.progressBarBanner = Utils.findRequiredViewAsType(source, R.id.progressBarBanner, "field 'progressBarBanner'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    // The holder is copied into a local and the field is cleared before any view is nulled. A
    // second call then finds null and throws, instead of running the clearing again.
    PathInfoAdapter.ViewHolderHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields set in the constructor, so the holder stops referencing those
    // views. A field added to the constructor needs a matching line here.
    target.headerRecommendCoach = null;
    target.playIcon = null;
    target.video = null;
    target.pathName = null;
    target.skillsCount = null;
    target.numOfSkills = null;
    target.priceTextBox = null;
    target.txtInfo = null;
    target.priceTextBoxTop = null;
    target.mRecyclerView = null;
    target.recommendButton = null;
    target.txtNameOfChallenge = null;
    target.txtTitle = null;
    target.txtDifficulty = null;
    target.count_goals = null;
    target.count_badges = null;
    target.txtDescription = null;
    target.difficultyIcon = null;
    target.branded_logo_bottom = null;
    target.branded_logo_bottom_not_coach = null;
    target.circleImage = null;
    target.containerBanner = null;
    target.mRecyclerViewBanner = null;
    target.progressBarBanner = null;
  }
}
