/*
 * Looks up ProfileCountriesDialogActivity's recycler view, two text views and two progress bars by
 * id, assigns them to the activity's fields, and sets those fields back to null on unbind. The
 * one-argument constructor searches the activity window's decor view. A binding can be unbound
 * only once.
 */
package solderel.topya.Modules.player.profile;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class ProfileCountriesDialogActivity_ViewBinding implements Unbinder {
  private ProfileCountriesDialogActivity target;

  public ProfileCountriesDialogActivity_ViewBinding(ProfileCountriesDialogActivity target) {
    // The decor view is the window's root view, so every view in the activity's content can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileCountriesDialogActivity_ViewBinding(ProfileCountriesDialogActivity target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing or the view has
    // another type, so a layout change fails here instead of leaving a null field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.textSubTitle = Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'textSubTitle'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarBottom, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ProfileCountriesDialogActivity target = this.target;
    // A null target means unbind already ran, so a second call is an error rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.textTitle = null;
    target.textSubTitle = null;
    target.mProgressBar = null;
    target.progressBar = null;
  }
}
