/*
 * Sets FreeStyleFragmentOne's five view fields from views found by id in the inflated layout, and
 * nulls them again in unbind. The constructor fills the fields and unbind clears them, using
 * target to detect a second call.
 */
package solderel.topya.Modules.player.freestyle;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class FreeStyleFragmentOne_ViewBinding implements Unbinder {
    private FreeStyleFragmentOne target;

    @UiThread
    public FreeStyleFragmentOne_ViewBinding(FreeStyleFragmentOne target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or has another view type. The quoted field
        // name appears in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mNoSkillsText = Utils.findRequiredViewAsType(source, R.id.txtNoSkills, "field 'mNoSkillsText'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.filterTxt = Utils.findRequiredViewAsType(source, R.id.filterTxt, "field 'filterTxt'", AutoCompleteTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FreeStyleFragmentOne target = this.target;
        // Clearing target makes a second unbind throw, so each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mProgressBar = null;
        target.mNoSkillsText = null;
        target.mSwipeRefreshLayout = null;
        target.filterTxt = null;
    }
}
