/*
 * Connects the fragment's annotated view fields to views found by id in an inflated root, and sets
 * them all back to null again on unbind.
 */
package solderel.topya.Modules.player.highlights.highfive;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

/**
 * Keeps the fragment it filled so that unbind can clear the same fields later.
 */
public class HighlightsHighFivesAndShareDialogFragment_ViewBinding implements Unbinder {
    private HighlightsHighFivesAndShareDialogFragment target;

    public HighlightsHighFivesAndShareDialogFragment_ViewBinding(HighlightsHighFivesAndShareDialogFragment target, View source) {
        this.target = target;

        // Each lookup is optional, so a layout that lacks the id leaves the field null instead of
        // throwing. That lets all three layouts share one binding.
        target.mToolbar = Utils.findOptionalViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
        target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.friendsLinearView = Utils.findOptionalViewAsType(source, R.id.layoutFriends, "field 'friendsLinearView'", LinearLayout.class);
        target.shareLinearView = Utils.findOptionalViewAsType(source, R.id.layoutShare, "field 'shareLinearView'", LinearLayout.class);
        target.openShareLinearView = Utils.findOptionalViewAsType(source, R.id.openLayoutShare, "field 'openShareLinearView'", LinearLayout.class);
        target.openFriendsLinearView = Utils.findOptionalViewAsType(source, R.id.openLayoutFriends, "field 'openFriendsLinearView'", LinearLayout.class);
        target.mSwipeRefreshLayout = Utils.findOptionalViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.textTitle = Utils.findOptionalViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
        target.textSubTitle = Utils.findOptionalViewAsType(source, R.id.txtSubTitle, "field 'textSubTitle'", TextView.class);
        target.high_five_btn = Utils.findOptionalViewAsType(source, R.id.high_five_btn, "field 'high_five_btn'", TextView.class);
        target.progressBar = Utils.findOptionalViewAsType(source, R.id.progressBarBottom, "field 'progressBar'", ProgressBar.class);
    }

    /**
     * Sets all eleven bound fields back to null, which releases the fragment's references to the
     * destroyed view hierarchy.
     */
    @Override
    public void unbind() {
        HighlightsHighFivesAndShareDialogFragment target = this.target;
        // Unbinding works only once. The target is cleared before the fields, so a second call
        // finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
        target.friendsLinearView = null;
        target.shareLinearView = null;
        target.openShareLinearView = null;
        target.openFriendsLinearView = null;
        target.mSwipeRefreshLayout = null;
        target.textTitle = null;
        target.textSubTitle = null;
        target.high_five_btn = null;
        target.progressBar = null;
    }
}
