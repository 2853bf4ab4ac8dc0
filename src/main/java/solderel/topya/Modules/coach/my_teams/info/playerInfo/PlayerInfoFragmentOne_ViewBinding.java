/*
 * Binds PlayerInfoFragmentOne's recycler and swipe-refresh fields to views found by id in the
 * given root view. The field description strings name the field in the error raised when a
 * required view is missing. unbind nulls both fields and can run only once.
 */
package solderel.topya.Modules.coach.my_teams.info.playerInfo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class PlayerInfoFragmentOne_ViewBinding implements Unbinder {
    private PlayerInfoFragmentOne target;

    @UiThread
    public PlayerInfoFragmentOne_ViewBinding(PlayerInfoFragmentOne target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayerInfoFragmentOne target = this.target;
        // The target is cleared before the fields, so a second unbind hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
