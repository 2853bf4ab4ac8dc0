/*
 * Ties the five views of a notification row to the public fields of
 * NotificationsAdapter.ViewHolder and releases them again. The constructor looks each view up by
 * id in the row and stores it on the holder; unbind nulls the same five fields. ButterKnife.bind
 * in the holder's constructor finds this class by its name, so the name must stay in step with the
 * holder's class.
 */
package solderel.topya.Modules.notifications;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class NotificationsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationsAdapter.ViewHolder target;

  public NotificationsAdapter$ViewHolder_ViewBinding(NotificationsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, if the inflated row has no
    // view with that id or the view is not of the given class. A layout change therefore fails
    // when the holder is built, not later when a field is used.
    target.imageNotification = Utils.findRequiredViewAsType(source, R.id.imageNotification, "field 'imageNotification'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.linearActions = Utils.findRequiredViewAsType(source, R.id.linearActions, "field 'linearActions'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NotificationsAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, because target is cleared below before the
    // fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageNotification = null;
    target.txtTitle = null;
    target.txtMessage = null;
    target.txtDate = null;
    target.linearActions = null;
  }
}
