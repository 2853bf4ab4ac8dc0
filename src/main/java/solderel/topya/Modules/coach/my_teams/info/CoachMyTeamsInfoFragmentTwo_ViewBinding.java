/*
 * Connects each @BindView field of CoachMyTeamsInfoFragmentTwo to its view in the inflated layout
 * and clears them again. ButterKnife.bind in the fragment's onCreateView builds this object, and
 * the fragment keeps it as the Unbinder whose unbind runs in onDestroyView.
 */
package solderel.topya.Modules.coach.my_teams.info;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

@SuppressWarnings("ALL")
public class CoachMyTeamsInfoFragmentTwo_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; set to null by unbind, which marks the binding as cleared.
     */
    private CoachMyTeamsInfoFragmentTwo target;

    public CoachMyTeamsInfoFragmentTwo_ViewBinding(CoachMyTeamsInfoFragmentTwo target, View source) {
        this.target = target;

        // Throws, naming the field, if the id is missing from the layout or the view has another
        // type, so a layout that drops one of these ids fails at bind time.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.textJoined = Utils.findRequiredViewAsType(source, R.id.textJoined, "field 'textJoined'", TextView.class);
        target.textInvitesSend = Utils.findRequiredViewAsType(source, R.id.textInvitesSend, "field 'textInvitesSend'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarBottom, "field 'progressBar'", ProgressBar.class);
        target.search_container = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'search_container'", LinearLayout.class);
        target.searchTxt = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchTxt'", EditText.class);
        target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", ImageView.class);
    }

    @Override
    public void unbind() {
        CoachMyTeamsInfoFragmentTwo target = this.target;
        // A second unbind call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the destroyed views be garbage collected while the fragment
        // itself lives on.
        target.mRecyclerView = null;
        target.textJoined = null;
        target.textInvitesSend = null;
        target.mSwipeRefreshLayout = null;
        target.progressBar = null;
        target.search_container = null;
        target.searchTxt = null;
        target.searchBtn = null;
    }
}
