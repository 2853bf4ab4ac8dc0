/*
 * Finds each view that FansFragment4 marks with BindView in the inflated layout and assigns it to
 * the matching public field. unbind nulls those fields again. ButterKnife.bind in onCreateView
 * creates this binding and onDestroyView calls unbind, so the fields hold views only between those
 * two calls.
 */
package solderel.topya.Modules.player.fans.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class FansFragment4_ViewBinding implements Unbinder {
    private FansFragment4 target;

    public FansFragment4_ViewBinding(FansFragment4 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing or of another
        // type. A layout change therefore fails when the view is bound rather than later.
        target.mRecyclerView = Utils.findRequiredViewAsType(
                        source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.txtUserName = Utils.findRequiredViewAsType(
                        source, R.id.txtUsername, "field 'txtUserName'", EditText.class);
        target.txtTeam = Utils.findRequiredViewAsType(
                        source, R.id.txtTeam, "field 'txtTeam'", EditText.class);
        target.mProgressBar = Utils.findRequiredViewAsType(
                        source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        target.btnSearch = Utils.findRequiredViewAsType(
                        source, R.id.btnSearch, "field 'btnSearch'", Button.class);
    }

    @Override
    public void unbind() {
        FansFragment4 target = this.target;
        // A second unbind on the same binding throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.txtUserName = null;
        target.txtTeam = null;
        target.mProgressBar = null;
        target.btnSearch = null;
    }
}
