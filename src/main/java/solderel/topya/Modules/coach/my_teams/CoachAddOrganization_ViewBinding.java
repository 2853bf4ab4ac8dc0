/*
 * Connects the three ButterKnife-annotated views of CoachAddOrganization to their ids and clears
 * them on unbind. The one-argument constructor searches the activity's window decor view; the
 * two-argument one searches the given view. unbind may be called only once.
 */
package solderel.topya.Modules.coach.my_teams;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class CoachAddOrganization_ViewBinding implements Unbinder {
    private CoachAddOrganization target;

    public CoachAddOrganization_ViewBinding(CoachAddOrganization target) {
        this(target, target.getWindow().getDecorView());
    }

    public CoachAddOrganization_ViewBinding(CoachAddOrganization target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.listTeams, "field 'list'", RecyclerView.class);
        target.buttonNext = Utils.findRequiredViewAsType(source, R.id.buttonEnterCode, "field 'buttonNext'", Button.class);
    }

    @Override
    public void unbind() {
        CoachAddOrganization target = this.target;
        // A second unbind fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.list = null;
        target.buttonNext = null;
    }
}
