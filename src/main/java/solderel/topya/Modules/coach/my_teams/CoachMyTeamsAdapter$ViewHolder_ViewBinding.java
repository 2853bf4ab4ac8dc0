/*
 * Connects the eleven annotated views of a CoachMyTeamsAdapter row to their ids in the row view,
 * then clears them on unbind. The adapter's ViewHolder constructor binds the row this way through
 * ButterKnife.bind, before onBindViewHolder uses any of these fields. unbind nulls every field and
 * sets target to null, so a second call throws IllegalStateException.
 */
package solderel.topya.Modules.coach.my_teams;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class CoachMyTeamsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CoachMyTeamsAdapter.ViewHolder target;

    public CoachMyTeamsAdapter$ViewHolder_ViewBinding(CoachMyTeamsAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the row layout or the view has another
        // type; the message names the field.
        target.txtCountPlayers = Utils.findRequiredViewAsType(source, R.id.txtcountPlayers, "field 'txtCountPlayers'", TextView.class);
        target.activeCount = Utils.findRequiredViewAsType(source, R.id.active_count, "field 'activeCount'", TextView.class);
        target.isActive = Utils.findRequiredViewAsType(source, R.id.is_active_icon, "field 'isActive'", ImageView.class);
        target.textNotActive = Utils.findRequiredViewAsType(source, R.id.team_not_active_txt, "field 'textNotActive'", TextView.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
        // The plain View lookup needs no cast, because transparencyView is declared as View.
        target.transparencyView = Utils.findRequiredView(source, R.id.transparency_disabled, "field 'transparencyView'");
        target.txtSubName = Utils.findRequiredViewAsType(source, R.id.txtSubName, "field 'txtSubName'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.inviteBtn = Utils.findRequiredViewAsType(source, R.id.invite_button, "field 'inviteBtn'", Button.class);
        target.relativeLayoutInvite = Utils.findRequiredViewAsType(source, R.id.relative_layout_invite, "field 'relativeLayoutInvite'", RelativeLayout.class);
        target.recyclerContainer = Utils.findRequiredViewAsType(source, R.id.recycler_container, "field 'recyclerContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CoachMyTeamsAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so a repeated call fails at the check
        // above.
        this.target = null;

        target.txtCountPlayers = null;
        target.activeCount = null;
        target.isActive = null;
        target.textNotActive = null;
        target.txtName = null;
        target.transparencyView = null;
        target.txtSubName = null;
        target.mRecyclerView = null;
        target.inviteBtn = null;
        target.relativeLayoutInvite = null;
        target.recyclerContainer = null;
    }
}
