/*
 * Connects NavigationDrawerFragment to its layout by finding the drawerList RecyclerView and the
 * imageUserLogo ImageView, storing them in mDrawerList and imageUserProfile; unbind clears both
 * fields.
 */
package solderel.topya.components.navigationdrawer;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class NavigationDrawerFragment_ViewBinding implements Unbinder {
  private NavigationDrawerFragment target;

  public NavigationDrawerFragment_ViewBinding(NavigationDrawerFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout missing either id fails here.
    target.mDrawerList = Utils.findRequiredViewAsType(source, R.id.drawerList, "field 'mDrawerList'", RecyclerView.class);
    target.imageUserProfile = Utils.findRequiredViewAsType(source, R.id.imageUserLogo, "field 'imageUserProfile'", ImageView.class);
  }

  @Override
  public void unbind() {
    NavigationDrawerFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerList = null;
    target.imageUserProfile = null;
  }
}
