/*
 * Copies six views from the dialog's view hierarchy into its fields by id and nulls them again on
 * unbind; ButterKnife.bind(this) in the dialog's onCreate goes through the one-argument
 * constructor.
 */
package solderel.topya.Modules.coach.my_teams.contest.Dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class FilterContestsDialog_ViewBinding implements Unbinder {
  private FilterContestsDialog target;

  public FilterContestsDialog_ViewBinding(FilterContestsDialog target) {
    // Uses the window's decor view as the root, so views are found only after setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  public FilterContestsDialog_ViewBinding(FilterContestsDialog target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the stated type, naming the
    // field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.contestsRecycler, "field 'recyclerView'", RecyclerView.class);
    target.resetButton = Utils.findRequiredViewAsType(source, R.id.reset_button, "field 'resetButton'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.linearContainer = Utils.findRequiredViewAsType(source, R.id.linear_container, "field 'linearContainer'", LinearLayout.class);
    target.globalContainer = Utils.findRequiredViewAsType(source, R.id.global_container, "field 'globalContainer'", RelativeLayout.class);
    target.onClickDismissView = Utils.findRequiredView(source, R.id.top_layout, "field 'onClickDismissView'");
  }

  @Override
  public void unbind() {
    FilterContestsDialog target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.resetButton = null;
    target.progressBar = null;
    target.linearContainer = null;
    target.globalContainer = null;
    target.onClickDismissView = null;
  }
}
