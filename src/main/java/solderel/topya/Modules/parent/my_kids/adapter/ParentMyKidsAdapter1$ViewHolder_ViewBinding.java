/*
 * Binds the adapter row holder's view fields to the views in one inflated row, and clears them on
 * unbind. Each lookup is required and type-checked, so the row layout must contain every id
 * listed, each with a matching widget class. Unbinding works once; a second call throws.
 */
package solderel.topya.Modules.parent.my_kids.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class ParentMyKidsAdapter1$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held so unbind() can null the holder's fields; it is null afterwards.
   */
  private ParentMyKidsAdapter1.ViewHolder target;

  /**
   * source is the row's item view, as passed by ButterKnife.bind from the holder's constructor.
   */
  public ParentMyKidsAdapter1$ViewHolder_ViewBinding(ParentMyKidsAdapter1.ViewHolder target,
      View source) {
    this.target = target;

    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.organization_name = Utils.findRequiredViewAsType(source, R.id.organization_name, "field 'organization_name'", TextView.class);
    target.countGoals = Utils.findRequiredViewAsType(source, R.id.count_goals, "field 'countGoals'", TextView.class);
    target.countCups = Utils.findRequiredViewAsType(source, R.id.count_cups, "field 'countCups'", TextView.class);
    target.countBadges = Utils.findRequiredViewAsType(source, R.id.count_badges, "field 'countBadges'", TextView.class);
    target.countFreestyle = Utils.findRequiredViewAsType(source, R.id.count_freestyle, "field 'countFreestyle'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.imageProfile, "field 'profileImage'", ImageView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
    target.btnAddAKid = Utils.findRequiredViewAsType(source, R.id.btnAddAKid, "field 'btnAddAKid'", Button.class);
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.layoutMain, "field 'mainLayout'", LinearLayout.class);
    // clickableView, freestyleCountsContainer and capsCountsContainer are all LinearLayouts, so
    // those three ids must map to that class in the row layout.
    target.clickableView = Utils.findRequiredViewAsType(source, R.id.clickableView, "field 'clickableView'", LinearLayout.class);
    target.freestyleCountsContainer = Utils.findRequiredViewAsType(source, R.id.freestyle_counts, "field 'freestyleCountsContainer'", LinearLayout.class);
    target.capsCountsContainer = Utils.findRequiredViewAsType(source, R.id.caps_counts, "field 'capsCountsContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ParentMyKidsAdapter1.ViewHolder target = this.target;
    // Guards against unbinding twice; the target reference is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor field for field, so no view stays reachable through the holder.
    target.user_name = null;
    target.organization_name = null;
    target.countGoals = null;
    target.countCups = null;
    target.countBadges = null;
    target.countFreestyle = null;
    target.profileImage = null;
    target.mProgressbar = null;
    target.btnAddAKid = null;
    target.mainLayout = null;
    target.clickableView = null;
    target.freestyleCountsContainer = null;
    target.capsCountsContainer = null;
  }
}
