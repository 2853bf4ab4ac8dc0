/*
 * Connects the avatar image and the container of a joined-player row to
 * MyTeamsPlayersJoinedAdapter.ViewHolder by view id. unbind drops the holder reference first, so a
 * repeated call throws, and then nulls both fields.
 */
package solderel.topya.Modules.coach.my_teams;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class MyTeamsPlayersJoinedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyTeamsPlayersJoinedAdapter.ViewHolder target;

  public MyTeamsPlayersJoinedAdapter$ViewHolder_ViewBinding(MyTeamsPlayersJoinedAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    // The imageProfile view is stored in the field named imageVirtualCoach. A missing view or a
    // view of the wrong type fails with that field name in the message.
    target.imageVirtualCoach = Utils.findRequiredViewAsType(source, R.id.imageProfile, "field 'imageVirtualCoach'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyTeamsPlayersJoinedAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.imageVirtualCoach = null;
  }
}
