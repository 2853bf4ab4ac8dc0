/*
 * Binds a contacts-list row holder's two text views and its image to the row view passed in, by
 * id, and nulls them on unbind. A lookup throws if a view is missing or has the wrong type.
 */
package solderel.topya.Modules.coach.my_teams.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class CoachWizardGetContactsActivity$CustomAdapter$Holder_ViewBinding implements Unbinder {
  private CoachWizardGetContactsActivity.CustomAdapter.Holder target;

  public CoachWizardGetContactsActivity$CustomAdapter$Holder_ViewBinding(CoachWizardGetContactsActivity.CustomAdapter.Holder target,
      View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'tv'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'tv2'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    CoachWizardGetContactsActivity.CustomAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields makes any second unbind fail the check above with
    // IllegalStateException.
    this.target = null;

    target.tv = null;
    target.tv2 = null;
    target.img = null;
  }
}
