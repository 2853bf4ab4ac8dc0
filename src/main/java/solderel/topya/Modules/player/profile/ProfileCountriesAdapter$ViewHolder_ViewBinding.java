/*
 * Binds the single text view of a country row, found as android.R.id.text1, into
 * ProfileCountriesAdapter.ViewHolder.txtHeader and nulls it on unbind; unbinding twice throws.
 */
package solderel.topya.Modules.player.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ProfileCountriesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProfileCountriesAdapter.ViewHolder target;

  public ProfileCountriesAdapter$ViewHolder_ViewBinding(ProfileCountriesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtHeader = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'txtHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileCountriesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHeader = null;
  }
}
