/*
 * Binds each SearchOrganization view field to its view by id, failing fast if a required view is
 * missing or of the wrong type. unbind clears them again and may be called only once.
 */
package solderel.topya.Modules.player.organization;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class SearchOrganization_ViewBinding implements Unbinder {
  private SearchOrganization target;

  @UiThread
  public SearchOrganization_ViewBinding(SearchOrganization target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchOrganization_ViewBinding(SearchOrganization target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.listTeams, "field 'list'", RecyclerView.class);
    target.editSearchActivity = Utils.findRequiredViewAsType(source, R.id.editSearchActivity, "field 'editSearchActivity'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", LinearLayout.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'searchContainer'", LinearLayout.class);
    target.buttonSkip = Utils.findRequiredViewAsType(source, R.id.buttonSkip, "field 'buttonSkip'", Button.class);
    target.buttonNext = Utils.findRequiredViewAsType(source, R.id.buttonEnterCode, "field 'buttonNext'", Button.class);
    target.selectOrgText = Utils.findRequiredViewAsType(source, R.id.select_org_text, "field 'selectOrgText'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchOrganization target = this.target;
    // A second unbind throws IllegalStateException, because target was set to null by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.list = null;
    target.editSearchActivity = null;
    target.progressBar = null;
    target.searchContainer = null;
    target.buttonSkip = null;
    target.buttonNext = null;
    target.selectOrgText = null;
  }
}
