/*
 * Connects NavigationDrawerFragmentHome to its layout: the constructor finds the RecyclerView with
 * id drawerList and stores it in mDrawerList, and unbind clears that field.
 */
package solderel.topya.components.navigationdrawer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class NavigationDrawerFragmentHome_ViewBinding implements Unbinder {
  private NavigationDrawerFragmentHome target;

  public NavigationDrawerFragmentHome_ViewBinding(NavigationDrawerFragmentHome target,
      View source) {
    this.target = target;

    target.mDrawerList = Utils.findRequiredViewAsType(source, R.id.drawerList, "field 'mDrawerList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NavigationDrawerFragmentHome target = this.target;
    // Unbinding works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDrawerList = null;
  }
}
