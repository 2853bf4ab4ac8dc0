/*
 * Binds the ten views of one saved-user list row into the fields of
 * SelectSavedUserAdapter.ViewHolder and clears them again on unbind. ButterKnife.bind in the
 * holder's constructor reaches this class, so binding happens once per inflated row and not on
 * every onBindViewHolder. The holder's fields are public or package-visible, so this class, in the
 * same package, can assign them directly. Every lookup is resolved under the row's root view
 * passed as source.
 */
package solderel.topya.Modules.signin;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;

import solderel.topya.R;

public class SelectSavedUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectSavedUserAdapter.ViewHolder target;

  public SelectSavedUserAdapter$ViewHolder_ViewBinding(SelectSavedUserAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws with the quoted
    // field name, so renaming an id in select_saved_user_row breaks binding here.
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'txtHeader'", TextView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.textUserName, "field 'txtUserName'", TextView.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
    target.txtRank = Utils.findRequiredViewAsType(source, R.id.textRank, "field 'txtRank'", TextView.class);
    target.txtBadgesCount = Utils.findRequiredViewAsType(source, R.id.players_badges, "field 'txtBadgesCount'", TextView.class);
    target.txtPointsCount = Utils.findRequiredViewAsType(source, R.id.players_points, "field 'txtPointsCount'", TextView.class);
    // swipeLayout and buttonDelete are the swipe container and the delete panel that the adapter
    // wires for each row in onBindViewHolder.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeLayout'", SwipeLayout.class);
    target.buttonDelete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'buttonDelete'", LinearLayout.class);
    // mainLayout is the view whose taps the holder forwards to the item click listener.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.mainLayout, "field 'mainLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectSavedUserAdapter.ViewHolder target = this.target;
    // Nulling the target first lets a second unbind be rejected with IllegalStateException instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHeader = null;
    target.txtUserName = null;
    target.profileImage = null;
    target.mProgressbar = null;
    target.txtRank = null;
    target.txtBadgesCount = null;
    target.txtPointsCount = null;
    target.swipeLayout = null;
    target.buttonDelete = null;
    target.mainLayout = null;
  }
}
