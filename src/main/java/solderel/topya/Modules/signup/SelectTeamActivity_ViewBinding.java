/*
 * Fills SelectTeamActivity's view fields from a source view by id and sets them back to null on
 * unbind. Each lookup is required, so a view that is missing or of the wrong type makes binding
 * fail with an exception. The one-argument constructor searches the activity's decor view. unbind
 * works only once.
 */
package solderel.topya.Modules.signup;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class SelectTeamActivity_ViewBinding implements Unbinder {
  private SelectTeamActivity target;

  public SelectTeamActivity_ViewBinding(SelectTeamActivity target) {
    // The window's decor view holds the whole layout, so every id in the activity's content can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public SelectTeamActivity_ViewBinding(SelectTeamActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_actionbar, "field 'mToolbar'", Toolbar.class);
    target.mainTitle = Utils.findRequiredViewAsType(source, R.id.mainTitle, "field 'mainTitle'", TextView.class);
    target.teamsList = Utils.findRequiredViewAsType(source, R.id.listNewTeam, "field 'teamsList'", RecyclerView.class);
    target.buttonSkip = Utils.findRequiredViewAsType(source, R.id.buttonSkip, "field 'buttonSkip'", Button.class);
    // The field named buttonNext is bound to the view whose id is buttonEnterCode.
    target.buttonNext = Utils.findRequiredViewAsType(source, R.id.buttonEnterCode, "field 'buttonNext'", Button.class);
    target.orgImage = Utils.findRequiredViewAsType(source, R.id.orgImg, "field 'orgImage'", ImageView.class);
    target.selectTeamText = Utils.findRequiredViewAsType(source, R.id.selectTeamText, "field 'selectTeamText'", TextView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", RelativeLayout.class);
    // Looked up as a plain View, so no type check or cast is applied.
    target.separator = Utils.findRequiredView(source, R.id.separator, "field 'separator'");
  }

  @Override
  public void unbind() {
    SelectTeamActivity target = this.target;
    // A second unbind finds target null and throws, so unbind must be called exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so any later unbind call fails.
    this.target = null;

    target.mToolbar = null;
    target.mainTitle = null;
    target.teamsList = null;
    target.buttonSkip = null;
    target.buttonNext = null;
    target.orgImage = null;
    target.selectTeamText = null;
    target.background = null;
    target.separator = null;
  }
}
