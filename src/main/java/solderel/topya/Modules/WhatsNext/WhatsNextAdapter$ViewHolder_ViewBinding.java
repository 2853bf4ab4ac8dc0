/*
 * Binds a What's Next row's three views into its ViewHolder from a root view, and clears them
 * again on unbind; each layout id maps to one public holder field.
 */
package solderel.topya.Modules.WhatsNext;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

/**
 * Keeps the bound holder until unbind, which nulls it.
 */
public class WhatsNextAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WhatsNextAdapter.ViewHolder target;

  public WhatsNextAdapter$ViewHolder_ViewBinding(WhatsNextAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has another type.
    target.txtSectionTitle = Utils.findRequiredViewAsType(source, R.id.txtSectionTitle, "field 'txtSectionTitle'", TextView.class);
    target.childRecyclerview = Utils.findRequiredViewAsType(source, R.id.child_recyclerview, "field 'childRecyclerview'", RecyclerView.class);
    target.progressBarSection = Utils.findRequiredViewAsType(source, R.id.progressBarSection, "field 'progressBarSection'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WhatsNextAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSectionTitle = null;
    target.childRecyclerview = null;
    target.progressBarSection = null;
  }
}
