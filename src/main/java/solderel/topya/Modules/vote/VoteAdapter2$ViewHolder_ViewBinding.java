/*
 * Binds the widget fields of a VoteAdapter2.ViewHolder to the views inside one inflated row, and
 * later releases them. The constructor looks up each view id under the given source view and
 * stores it in the matching holder field. A view that is missing or of the wrong class makes the
 * lookup throw, so a row layout lacking one of these ids fails at binding time. unbind() nulls the
 * same fields and may run only once per binding.
 */
package solderel.topya.Modules.vote;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class VoteAdapter2$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); a null value here is what marks the bindings as
     * already cleared.
     */
    private VoteAdapter2.ViewHolder target;

    public VoteAdapter2$ViewHolder_ViewBinding(VoteAdapter2.ViewHolder target, View source) {
        this.target = target;

        target.txtHeader = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'txtHeader'", TextView.class);
        target.imageVideo = Utils.findRequiredViewAsType(source, R.id.imageVideo, "field 'imageVideo'", ImageView.class);
        target.playIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'playIcon'", ImageView.class);
        target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressbar'", ProgressBar.class);
        target.countVotes = Utils.findRequiredViewAsType(source, R.id.count_votes, "field 'countVotes'", TextView.class);
        // Both percent containers are fetched as plain View with no type check, because the holder
        // only needs them for layout parameters.
        target.votesProgressContainer = Utils.findRequiredView(source, R.id.percent_container, "field 'votesProgressContainer'");
        target.votesProgressContainer2 = Utils.findRequiredView(source, R.id.percent_container2, "field 'votesProgressContainer2'");
        target.voteBtn = Utils.findRequiredViewAsType(source, R.id.vote_btn, "field 'voteBtn'", ImageView.class);
        target.voteBtnContainer = Utils.findRequiredViewAsType(source, R.id.vote_button_container, "field 'voteBtnContainer'", FrameLayout.class);
        target.votesPercentContainer = Utils.findRequiredViewAsType(source, R.id.votes_percentage_container, "field 'votesPercentContainer'", LinearLayout.class);
        target.voteButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'voteButton'", Button.class);
    }

    @Override
    public void unbind() {
        VoteAdapter2.ViewHolder target = this.target;
        // A second unbind() call, or one after the target is gone, throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before its fields are nulled, so this binding no longer
        // keeps the holder reachable.
        this.target = null;

        target.txtHeader = null;
        target.imageVideo = null;
        target.playIcon = null;
        target.mProgressbar = null;
        target.countVotes = null;
        target.votesProgressContainer = null;
        target.votesProgressContainer2 = null;
        target.voteBtn = null;
        target.voteBtnContainer = null;
        target.votesPercentContainer = null;
        target.voteButton = null;
    }
}
