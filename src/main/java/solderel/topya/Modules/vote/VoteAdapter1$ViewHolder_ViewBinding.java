/*
 * Connects each view field of VoteAdapter1.ViewHolder to the child view with the matching resource
 * id inside one inflated vote row, and clears those fields again on unbind. The constructor
 * resolves all seventeen fields from the row's root view through the ButterKnife Utils lookups,
 * which throw when a required view is absent or, for the typed calls, of another class. unbind may
 * run only once per instance, because the first call drops the target reference and later calls
 * throw.
 */
package solderel.topya.Modules.vote;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class VoteAdapter1$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder whose fields were filled; it becomes null in unbind, and that null is how a
     * repeated unbind is detected.
     */
    private VoteAdapter1.ViewHolder target;

    public VoteAdapter1$ViewHolder_ViewBinding(VoteAdapter1.ViewHolder target, View source) {
        this.target = target;
        target.btnVoteHome = Utils.findRequiredViewAsType(source, R.id.btnVoteHome, "field 'btnVoteHome'", Button.class);
        target.btnVoteAway = Utils.findRequiredViewAsType(source, R.id.btnVoteAway, "field 'btnVoteAway'", Button.class);
        target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txtHeader, "field 'txtHeader'", TextView.class);
        // The field txtDesc reads the id description_txt rather than a same-named id, so this
        // pairing must stay in step with the layout and with the @BindView annotation.
        target.txtDesc = Utils.findRequiredViewAsType(source, R.id.description_txt, "field 'txtDesc'", TextView.class);
        target.imageHomeTeam = Utils.findRequiredViewAsType(source, R.id.imageHomeTeam, "field 'imageHomeTeam'", ImageView.class);
        target.imageAwayTeam = Utils.findRequiredViewAsType(source, R.id.imageAwayTeam, "field 'imageAwayTeam'", ImageView.class);
        target.txtHomeTeam = Utils.findRequiredViewAsType(source, R.id.txtHomeTeam, "field 'txtHomeTeam'", TextView.class);
        target.txtAwayTeam = Utils.findRequiredViewAsType(source, R.id.txtAwayTeam, "field 'txtAwayTeam'", TextView.class);
        target.linearReviewVotes = Utils.findRequiredViewAsType(source, R.id.linearReviewVotes, "field 'linearReviewVotes'", LinearLayout.class);
        target.count_votes1 = Utils.findRequiredViewAsType(source, R.id.count_votes1, "field 'count_votes1'", TextView.class);
        target.count_votes2 = Utils.findRequiredViewAsType(source, R.id.count_votes2, "field 'count_votes2'", TextView.class);
        target.vote_btn1 = Utils.findRequiredViewAsType(source, R.id.vote_btn1, "field 'vote_btn1'", ImageView.class);
        target.vote_btn2 = Utils.findRequiredViewAsType(source, R.id.vote_btn2, "field 'vote_btn2'", ImageView.class);
        // The four percent containers are looked up as plain View with no type check, since the
        // adapter only replaces their layout params.
        target.percent_container21 = Utils.findRequiredView(source, R.id.percent_container21, "field 'percent_container21'");
        target.percent_container22 = Utils.findRequiredView(source, R.id.percent_container22, "field 'percent_container22'");
        target.percent_container11 = Utils.findRequiredView(source, R.id.percent_container11, "field 'percent_container11'");
        target.percent_container12 = Utils.findRequiredView(source, R.id.percent_container12, "field 'percent_container12'");
    }

    @Override
    public void unbind() {
        VoteAdapter1.ViewHolder target = this.target;
        // A second unbind call ends here with an exception instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnVoteHome = null;
        target.btnVoteAway = null;
        target.txtHeader = null;
        target.txtDesc = null;
        target.imageHomeTeam = null;
        target.imageAwayTeam = null;
        target.txtHomeTeam = null;
        target.txtAwayTeam = null;
        target.linearReviewVotes = null;
        target.count_votes1 = null;
        target.count_votes2 = null;
        target.vote_btn1 = null;
        target.vote_btn2 = null;
        target.percent_container21 = null;
        target.percent_container22 = null;
        target.percent_container11 = null;
        target.percent_container12 = null;
    }
}
