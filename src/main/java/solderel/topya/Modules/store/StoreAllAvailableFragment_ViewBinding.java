/*
 * Looks up twelve views by id under a given root view and stores them in package-visible fields of
 * StoreAllAvailableFragment, then clears those same fields in unbind. The constructor fills every
 * field at once, so the fragment can use its views as soon as the binding exists. unbind reverses
 * this in a fixed order: it checks that the binding is still live, drops its own reference to the
 * fragment, then nulls each view field so the fragment no longer holds its old views.
 */
package solderel.topya.Modules.store;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class StoreAllAvailableFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields this binding fills; it is non-null from construction until unbind,
     * and null afterwards marks the binding as cleared.
     */
    private StoreAllAvailableFragment target;

    /**
     * Only the subtree under source is searched, so each id below must occur in the layout that
     * source belongs to.
     */
    public StoreAllAvailableFragment_ViewBinding(StoreAllAvailableFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another class, naming
        // the quoted field in the message; binding stops at the first failure, and later fields
        // stay unset.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mNoSkillsText = Utils.findRequiredViewAsType(source, R.id.txtNoSkills, "field 'mNoSkillsText'", TextView.class);
        // Field and id names differ here: globalMessage is filled from the recomendPathLabel view.
        target.globalMessage = Utils.findRequiredViewAsType(source, R.id.recomendPathLabel, "field 'globalMessage'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.filterTxt = Utils.findRequiredViewAsType(source, R.id.filterTxt, "field 'filterTxt'", AutoCompleteTextView.class);
        target.filter_container = Utils.findRequiredViewAsType(source, R.id.filter_container, "field 'filter_container'", LinearLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.searchTxt = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchTxt'", EditText.class);
        target.txtYellowMessage = Utils.findRequiredViewAsType(source, R.id.txtYellowMessage, "field 'txtYellowMessage'", TextView.class);
        target.noKidsText = Utils.findRequiredViewAsType(source, R.id.noKidsText, "field 'noKidsText'", TextView.class);
        target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", FrameLayout.class);
        target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", ImageView.class);
    }

    @Override
    public void unbind() {
        StoreAllAvailableFragment target = this.target;
        // Checking before clearing makes a second unbind fail loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding's own reference is dropped first, so after this call it no longer points at
        // the fragment.
        this.target = null;

        target.mRecyclerView = null;
        target.mNoSkillsText = null;
        target.globalMessage = null;
        target.mSwipeRefreshLayout = null;
        target.filterTxt = null;
        target.filter_container = null;
        target.mProgressBar = null;
        target.searchTxt = null;
        target.txtYellowMessage = null;
        target.noKidsText = null;
        target.searchContainer = null;
        target.searchBtn = null;
    }
}
