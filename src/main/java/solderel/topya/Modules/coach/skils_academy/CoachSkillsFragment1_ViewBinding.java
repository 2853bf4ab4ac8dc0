/*
 * Binds the views of a CoachSkillsFragment1 layout into that fragment's public fields and later
 * clears them. The constructor looks up each id in the given root view and casts it to the field's
 * type, failing at once when a required view is absent or of another class. unbind() nulls the
 * same fields so the fragment stops holding the view tree. Each binding supports exactly one
 * unbind() call.
 */
package solderel.topya.Modules.coach.skils_academy;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class CoachSkillsFragment1_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind(); a null value marks the binding as
   * already cleared.
   */
  private CoachSkillsFragment1 target;

  public CoachSkillsFragment1_ViewBinding(CoachSkillsFragment1 target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name in its message when the id is missing from
    // source or the view is not of the given class. A layout change therefore fails here instead
    // of as a later NullPointerException.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.imgVideo = Utils.findRequiredViewAsType(source, R.id.video, "field 'imgVideo'", ImageView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mNoSkillsText = Utils.findRequiredViewAsType(source, R.id.layoutNoChallengesYet, "field 'mNoSkillsText'", RelativeLayout.class);
    target.mAddSkillsButton = Utils.findRequiredViewAsType(source, R.id.buttonCreateNewChallenge, "field 'mAddSkillsButton'", Button.class);
    target.filterTxt = Utils.findRequiredViewAsType(source, R.id.filterTxt, "field 'filterTxt'", AutoCompleteTextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.filter_container = Utils.findRequiredViewAsType(source, R.id.filter_container, "field 'filter_container'", LinearLayout.class);
    target.searchTxt = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'searchTxt'", EditText.class);
    target.txtYellowMessage = Utils.findRequiredViewAsType(source, R.id.txtYellowMessage, "field 'txtYellowMessage'", TextView.class);
    target.recommendPathLabel = Utils.findRequiredViewAsType(source, R.id.recomendPathLabel, "field 'recommendPathLabel'", TextView.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", FrameLayout.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_btn, "field 'searchBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    CoachSkillsFragment1 target = this.target;
    // A second call ends here, because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the views while the fragment object itself stays alive.
    target.mRecyclerView = null;
    target.imgVideo = null;
    target.mSwipeRefreshLayout = null;
    target.mNoSkillsText = null;
    target.mAddSkillsButton = null;
    target.filterTxt = null;
    target.mProgressBar = null;
    target.filter_container = null;
    target.searchTxt = null;
    target.txtYellowMessage = null;
    target.recommendPathLabel = null;
    target.searchContainer = null;
    target.searchBtn = null;
  }
}
