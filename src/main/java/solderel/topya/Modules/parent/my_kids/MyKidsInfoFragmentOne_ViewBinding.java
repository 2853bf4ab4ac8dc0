/*
 * ButterKnife binding for MyKidsInfoFragmentOne: the constructor looks up the four views by id in
 * the root view and assigns them to the fragment's fields, and unbind nulls them again.
 * ButterKnife.bind in onCreateView creates it, and onDestroyView calls unbind.
 */
package solderel.topya.Modules.parent.my_kids;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class MyKidsInfoFragmentOne_ViewBinding implements Unbinder {
  private MyKidsInfoFragmentOne target;

  public MyKidsInfoFragmentOne_ViewBinding(MyKidsInfoFragmentOne target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, naming the
    // field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.progressBarBottom = Utils.findRequiredViewAsType(source, R.id.progressBarBottom, "field 'progressBarBottom'", ProgressBar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MyKidsInfoFragmentOne target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.progressBarBottom = null;
    target.progressBar = null;
  }
}
