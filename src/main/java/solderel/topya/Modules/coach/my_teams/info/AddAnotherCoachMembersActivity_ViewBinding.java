/*
 * ButterKnife binding for the activity. The constructor looks up four views by id in a source
 * view, the window's decor view by default, and assigns them to the activity's public fields.
 * unbind nulls those fields and drops the target, and a second unbind throws.
 */
package solderel.topya.Modules.coach.my_teams.info;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

public class AddAnotherCoachMembersActivity_ViewBinding implements Unbinder {
  private AddAnotherCoachMembersActivity target;

  public AddAnotherCoachMembersActivity_ViewBinding(AddAnotherCoachMembersActivity target) {
    // The decor view is the root of the whole window, so lookups search the activity's full
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddAnotherCoachMembersActivity_ViewBinding(AddAnotherCoachMembersActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", ToolbarModule.class);
    target.buttonCreateTeam = Utils.findRequiredViewAsType(source, R.id.create_a_team, "field 'buttonCreateTeam'", Button.class);
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.mainTitle, "field 'mainTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddAnotherCoachMembersActivity target = this.target;
    // The target is cleared first, so a repeated unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.buttonCreateTeam = null;
    target.mainTitle = null;
    target.mRecyclerView = null;
  }
}
