/*
 * Binds a FeedAdapterHighFivesAdapter row holder to its container layout and avatar image by id,
 * and unbind clears both fields. The imageProfile view lands in the imageVirtualCoach field. A
 * missing or mistyped view fails in the constructor, and a second unbind throws
 * IllegalStateException.
 */
package solderel.topya.Modules.player.fans.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class FeedAdapterHighFivesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeedAdapterHighFivesAdapter.ViewHolder target;

  public FeedAdapterHighFivesAdapter$ViewHolder_ViewBinding(FeedAdapterHighFivesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.imageVirtualCoach = Utils.findRequiredViewAsType(source, R.id.imageProfile, "field 'imageVirtualCoach'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeedAdapterHighFivesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.imageVirtualCoach = null;
  }
}
