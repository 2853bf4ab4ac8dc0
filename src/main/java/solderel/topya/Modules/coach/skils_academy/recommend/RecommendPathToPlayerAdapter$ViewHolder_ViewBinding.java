/*
 * Finds each row widget of a RecommendPathToPlayerAdapter.ViewHolder by its resource id in the
 * given row view and stores it in the holder's fields, then sets those fields back to null on
 * unbind. ButterKnife.bind in the holder's constructor passes in the holder and its row view, and
 * the returned Unbinder may be unbound only once.
 */
package solderel.topya.Modules.coach.skils_academy.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class RecommendPathToPlayerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; unbind sets it to null, which marks the bindings as
   * cleared.
   */
  private RecommendPathToPlayerAdapter.ViewHolder target;

  @UiThread
  public RecommendPathToPlayerAdapter$ViewHolder_ViewBinding(RecommendPathToPlayerAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from the row view or
    // the view has another class, so the row layout must contain all eight ids.
    target.linearAddFan = Utils.findRequiredViewAsType(source, R.id.linearAddFan, "field 'linearAddFan'", LinearLayout.class);
    target.linearAddTeam = Utils.findRequiredViewAsType(source, R.id.linearAddTeam, "field 'linearAddTeam'", LinearLayout.class);
    target.imageProfile = Utils.findRequiredViewAsType(source, R.id.imageProfile, "field 'imageProfile'", ImageView.class);
    // Ids and field names differ: buttonAdd fills imageAdd, txtUserName fills txtUsername,
    // info_text fills txtHeader and arrow_btn fills arrowButton.
    target.imageAdd = Utils.findRequiredViewAsType(source, R.id.buttonAdd, "field 'imageAdd'", ImageView.class);
    target.txtUsername = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUsername'", TextView.class);
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'txtHeader'", TextView.class);
    target.arrowButton = Utils.findRequiredViewAsType(source, R.id.arrow_btn, "field 'arrowButton'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendPathToPlayerAdapter.ViewHolder target = this.target;
    // On a second call target is already null, so this throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearAddFan = null;
    target.linearAddTeam = null;
    target.imageProfile = null;
    target.imageAdd = null;
    target.txtUsername = null;
    target.txtHeader = null;
    target.arrowButton = null;
    target.progressBar = null;
  }
}
