/*
 * Wires the six view fields of FansFragment2 to views in the inflated layout by id, and nulls them
 * again on unbind. ButterKnife's findRequiredViewAsType fails if a required view is missing or has
 * the wrong type. FansFragment2 keeps this Unbinder and calls unbind from onDestroyView.
 */
package solderel.topya.Modules.player.fans.fragments;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class FansFragment2_ViewBinding implements Unbinder {
    private FansFragment2 target;

    public FansFragment2_ViewBinding(FansFragment2 target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mNoSkillsText = Utils.findRequiredViewAsType(source, R.id.txtNoSkills, "field 'mNoSkillsText'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.filterTxt = Utils.findRequiredViewAsType(source, R.id.filterTxt, "field 'filterTxt'", AutoCompleteTextView.class);
        target.txtSearch = Utils.findRequiredViewAsType(source, R.id.editSearchActivity, "field 'txtSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        FansFragment2 target = this.target;
        // unbind works once; a second call throws IllegalStateException, because target has
        // already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mNoSkillsText = null;
        target.mProgressBar = null;
        target.mSwipeRefreshLayout = null;
        target.filterTxt = null;
        target.txtSearch = null;
    }
}
