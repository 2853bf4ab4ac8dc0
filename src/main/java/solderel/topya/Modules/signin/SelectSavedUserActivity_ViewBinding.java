/*
 * Wires the saved-user picker screen's toolbar, two text actions and list into fields of a
 * SelectSavedUserActivity, looking each one up by resource id under a root view, and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root, so it has to run after the content view is set. unbind works once; a second call throws.
 */
package solderel.topya.Modules.signin;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class SelectSavedUserActivity_ViewBinding implements Unbinder {
  private SelectSavedUserActivity target;

  public SelectSavedUserActivity_ViewBinding(SelectSavedUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectSavedUserActivity_ViewBinding(SelectSavedUserActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type stops binding with an
    // exception that names the field, so a layout change shows up here.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
    target.logInWithDifferentUser = Utils.findRequiredViewAsType(source, R.id.logInWithDifferentUser, "field 'logInWithDifferentUser'", TextView.class);
    target.btnCreateAnAccount = Utils.findRequiredViewAsType(source, R.id.btnCreateAnAccount, "field 'btnCreateAnAccount'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectSavedUserActivity target = this.target;
    // The target is read and nulled before the fields are cleared, which is how a repeated unbind
    // is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.logInWithDifferentUser = null;
    target.btnCreateAnAccount = null;
    target.mRecyclerView = null;
  }
}
