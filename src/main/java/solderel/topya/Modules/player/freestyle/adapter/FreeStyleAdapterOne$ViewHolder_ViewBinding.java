/*
 * Looks up six views by id inside a row's root view and assigns them to the matching fields of a
 * FreeStyleAdapterOne.ViewHolder, then sets those same fields back to null when unbound.
 */
package solderel.topya.Modules.player.freestyle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class FreeStyleAdapterOne$ViewHolder_ViewBinding implements Unbinder {
  private FreeStyleAdapterOne.ViewHolder target;

  public FreeStyleAdapterOne$ViewHolder_ViewBinding(FreeStyleAdapterOne.ViewHolder target,
      View source) {
    this.target = target;

    // These are optional lookups, so an id missing from the source layout leaves its field null
    // instead of throwing; code reading these fields has to allow for null.
    target.txtHeader = Utils.findOptionalViewAsType(source, R.id.info_text, "field 'txtHeader'", TextView.class);
    target.txtChallengeName = Utils.findOptionalViewAsType(source, R.id.txtChallengeName, "field 'txtChallengeName'", TextView.class);
    target.txtDescription = Utils.findOptionalViewAsType(source, R.id.txtDescription, "field 'txtDescription'", TextView.class);
    target.imageThumbnail = Utils.findOptionalViewAsType(source, R.id.imageTumbnail, "field 'imageThumbnail'", ImageView.class);
    target.playIcon = Utils.findOptionalViewAsType(source, R.id.play_icon2, "field 'playIcon'", ImageView.class);
    target.txtArrow = Utils.findOptionalViewAsType(source, R.id.txtArrow, "field 'txtArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    FreeStyleAdapterOne.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call fails the check above and
    // throws.
    this.target = null;

    target.txtHeader = null;
    target.txtChallengeName = null;
    target.txtDescription = null;
    target.imageThumbnail = null;
    target.playIcon = null;
    target.txtArrow = null;
  }
}
