/*
 * Fills the VHItem holder's title, status text, status icon and container from a skill row layout
 * by id, and clears them on unbind. Lookups are optional, so a missing id leaves that field null.
 * Unbind may run once; a repeat call throws IllegalStateException.
 */
package solderel.topya.Modules.coach.skils_academy.add_challenge;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class EditPathAdapter$VHItem_ViewBinding implements Unbinder {
  private EditPathAdapter.VHItem target;

  public EditPathAdapter$VHItem_ViewBinding(EditPathAdapter.VHItem target, View source) {
    this.target = target;

    // The title is typed as TextView here, while the header binds the same txtName id as EditText.
    target.title = Utils.findOptionalViewAsType(source, R.id.txtName, "field 'title'", TextView.class);
    target.subTitle = Utils.findOptionalViewAsType(source, R.id.info_text, "field 'subTitle'", TextView.class);
    target.progressIcon = Utils.findOptionalViewAsType(source, R.id.progress_icon, "field 'progressIcon'", ImageView.class);
    target.container = Utils.findOptionalViewAsType(source, R.id.layot_container, "field 'container'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EditPathAdapter.VHItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subTitle = null;
    target.progressIcon = null;
    target.container = null;
  }
}
