/*
 * Assigns the fragment's five bound view fields from views looked up by id in the inflated layout,
 * and sets them to null on unbind. ButterKnife's findRequiredViewAsType throws when a view is
 * missing or has the wrong type.
 */
package solderel.topya.Modules.parent.my_kids;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class MyKidsFreeStyleFragmentTwo_ViewBinding implements Unbinder {
    private MyKidsFreeStyleFragmentTwo target;

    @UiThread
    public MyKidsFreeStyleFragmentTwo_ViewBinding(MyKidsFreeStyleFragmentTwo target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
        // R.id.progressBarBottom goes to progressBar, while R.id.progressBar goes to mProgressBar.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarBottom, "field 'progressBar'", ProgressBar.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.filterTxt = Utils.findRequiredViewAsType(source, R.id.filterTxt, "field 'filterTxt'", AutoCompleteTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyKidsFreeStyleFragmentTwo target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.mProgressBar = null;
        target.progressBar = null;
        target.mSwipeRefreshLayout = null;
        target.filterTxt = null;
    }
}
