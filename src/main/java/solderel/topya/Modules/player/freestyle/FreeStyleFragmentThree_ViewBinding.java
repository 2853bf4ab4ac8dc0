/*
 * Sets FreeStyleFragmentThree's bound view fields from the inflated layout and sets them to null
 * again in unbind, which the fragment calls in onDestroyView through the Unbinder it keeps.
 */
package solderel.topya.Modules.player.freestyle;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class FreeStyleFragmentThree_ViewBinding implements Unbinder {
  private FreeStyleFragmentThree target;

  public FreeStyleFragmentThree_ViewBinding(FreeStyleFragmentThree target, View source) {
    this.target = target;

    // Each lookup is required and type-checked, so it fails if the id is missing or the view has
    // another type; the string names the field in that error.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarBottom, "field 'progressBar'", ProgressBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.filterTxt = Utils.findRequiredViewAsType(source, R.id.filterTxt, "field 'filterTxt'", AutoCompleteTextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  public void unbind() {
    FreeStyleFragmentThree target = this.target;
    // Unbinding a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.progressBar = null;
    target.mSwipeRefreshLayout = null;
    target.filterTxt = null;
    target.list = null;
  }
}
