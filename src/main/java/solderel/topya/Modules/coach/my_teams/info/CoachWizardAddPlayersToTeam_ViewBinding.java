/*
 * Binds the add-players screen's fields to views looked up by id in a given view, and clears those
 * fields again on unbind. The one-argument constructor searches the activity window's decor view.
 * Each lookup uses Utils.findRequiredViewAsType, which throws if the id is absent or the view has
 * a different type. unbind works only once: the first call nulls the target, so any later call
 * throws IllegalStateException.
 */
package solderel.topya.Modules.coach.my_teams.info;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class CoachWizardAddPlayersToTeam_ViewBinding implements Unbinder {
  private CoachWizardAddPlayersToTeam target;

  public CoachWizardAddPlayersToTeam_ViewBinding(CoachWizardAddPlayersToTeam target) {
    this(target, target.getWindow().getDecorView());
  }

  public CoachWizardAddPlayersToTeam_ViewBinding(CoachWizardAddPlayersToTeam target,
      View source) {
    this.target = target;

    // Field names and ids do not always match here: btnAdd is the buttonSend view, btnDone is the
    // buttonCancel view, and the three textView fields are bound as EditText.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.buttonSend, "field 'btnAdd'", Button.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.buttonCancel, "field 'btnDone'", Button.class);
    target.footerStaticText = Utils.findRequiredViewAsType(source, R.id.textViewFooter, "field 'footerStaticText'", TextView.class);
    target.textViewFirstName = Utils.findRequiredViewAsType(source, R.id.textViewFirstName, "field 'textViewFirstName'", EditText.class);
    target.textViewLastName = Utils.findRequiredViewAsType(source, R.id.textViewLastName, "field 'textViewLastName'", EditText.class);
    target.textViewEmail = Utils.findRequiredViewAsType(source, R.id.textViewEmail, "field 'textViewEmail'", EditText.class);
    target.listToScroll = Utils.findRequiredViewAsType(source, R.id.listToScroll, "field 'listToScroll'", ListView.class);
    target.txtTop = Utils.findRequiredViewAsType(source, R.id.txtTop, "field 'txtTop'", TextView.class);
  }

  @Override
  public void unbind() {
    CoachWizardAddPlayersToTeam target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, and that cleared reference is what the check above
    // tests on any repeated unbind.
    this.target = null;

    target.mToolbar = null;
    target.btnAdd = null;
    target.btnDone = null;
    target.footerStaticText = null;
    target.textViewFirstName = null;
    target.textViewLastName = null;
    target.textViewEmail = null;
    target.listToScroll = null;
    target.txtTop = null;
  }
}
