/*
 * Links the fragment's five view fields to the views with matching ids in an inflated layout, and
 * returns them to null on unbind. The fragment creates this through ButterKnife.bind and calls
 * unbind when its view is destroyed.
 */
package solderel.topya.Modules.player.freestyle.team;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

public class InviteTeamMembersFragment_ViewBinding implements Unbinder {
  private InviteTeamMembersFragment target;

  public InviteTeamMembersFragment_ViewBinding(InviteTeamMembersFragment target, View source) {
    this.target = target;

    // Fails with an error naming the field when the id is missing or the view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field 'txtSearch'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.buttonCreateTeam = Utils.findRequiredViewAsType(source, R.id.create_a_team, "field 'buttonCreateTeam'", Button.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    InviteTeamMembersFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.txtSearch = null;
    target.mRecyclerView = null;
    target.buttonCreateTeam = null;
    target.mProgressBar = null;
  }
}
