/*
 * Binds the seven views of the invite-code screen into a ParentProfileSettingsFragment2 and
 * releases them on unbind. The fragment reaches this binder through ButterKnife.bind in
 * onCreateView and calls unbind in onDestroyView, so these fields are non-null only while its view
 * exists.
 */
package solderel.topya.Modules.parent.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class ParentProfileSettingsFragment2_ViewBinding implements Unbinder {
  private ParentProfileSettingsFragment2 target;

  /**
   * Construction throws, with the quoted field name in the message, when any id is missing from
   * source or belongs to a view of another type. The layout must therefore contain all seven
   * views.
   */
  public ParentProfileSettingsFragment2_ViewBinding(ParentProfileSettingsFragment2 target,
      View source) {
    this.target = target;

    target.txtCode = Utils.findRequiredViewAsType(source, R.id.txtcode, "field 'txtCode'", EditText.class);
    target.txtCodeDescription = Utils.findRequiredViewAsType(source, R.id.codeDescription, "field 'txtCodeDescription'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.layTeamsAndOrgs = Utils.findRequiredViewAsType(source, R.id.layTeamsAndOrgs, "field 'layTeamsAndOrgs'", LinearLayout.class);
    target.buttonSave = Utils.findRequiredViewAsType(source, R.id.buttonSave, "field 'buttonSave'", Button.class);
    target.buttonSearch = Utils.findRequiredViewAsType(source, R.id.buttonSearch, "field 'buttonSearch'", ImageView.class);
  }

  @Override
  public void unbind() {
    ParentProfileSettingsFragment2 target = this.target;
    // A cleared target means this binding was already released, and throwing makes a double unbind
    // fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCode = null;
    target.txtCodeDescription = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.layTeamsAndOrgs = null;
    target.buttonSave = null;
    target.buttonSearch = null;
  }
}
