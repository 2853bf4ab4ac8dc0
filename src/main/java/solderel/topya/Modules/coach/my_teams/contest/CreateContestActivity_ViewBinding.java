/*
 * Binds the views of the contest screen to the public fields of CreateContestActivity and clears
 * them again. The one-argument constructor searches the window's decor view, while the
 * two-argument one accepts any root view. Each field is found by id and checked against its
 * declared type, and a missing view fails with the quoted field name. unbind clears its target
 * before the fields, so calling it twice throws.
 */
package solderel.topya.Modules.coach.my_teams.contest;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class CreateContestActivity_ViewBinding implements Unbinder {
  private CreateContestActivity target;

  public CreateContestActivity_ViewBinding(CreateContestActivity target) {
    // The decor view holds the layout's views only after setContentView. Before that, every
    // required lookup here would fail.
    this(target, target.getWindow().getDecorView());
  }

  public CreateContestActivity_ViewBinding(CreateContestActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.mainTitle, "field 'mainTitle'", TextView.class);
    target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.buttonSkip, "field 'buttonCancel'", Button.class);
    target.buttonCreate = Utils.findRequiredViewAsType(source, R.id.buttonCreate, "field 'buttonCreate'", Button.class);
    target.txtContestName = Utils.findRequiredViewAsType(source, R.id.txtContestName, "field 'txtContestName'", EditText.class);
    target.txtTeamName = Utils.findRequiredViewAsType(source, R.id.txtTeamName, "field 'txtTeamName'", EditText.class);
    target.txtStartDate = Utils.findRequiredViewAsType(source, R.id.txtStartDate, "field 'txtStartDate'", TextView.class);
    target.txtEndDate = Utils.findRequiredViewAsType(source, R.id.txtEndDate, "field 'txtEndDate'", TextView.class);
    target.layStartDate = Utils.findRequiredViewAsType(source, R.id.layStartDate, "field 'layStartDate'", LinearLayout.class);
    target.layEndtDate = Utils.findRequiredViewAsType(source, R.id.layEndtDate, "field 'layEndtDate'", LinearLayout.class);
    // This lookup searches the whole window. onCreate afterwards replaces the field with the view
    // of the same id found inside the toolbar.
    target.numberOfNotifications = Utils.findRequiredViewAsType(source, R.id.txtNumberOfNotifications, "field 'numberOfNotifications'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateContestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to these views.
    target.mToolbar = null;
    target.mainTitle = null;
    target.buttonCancel = null;
    target.buttonCreate = null;
    target.txtContestName = null;
    target.txtTeamName = null;
    target.txtStartDate = null;
    target.txtEndDate = null;
    target.layStartDate = null;
    target.layEndtDate = null;
    target.numberOfNotifications = null;
  }
}
