/*
 * Connects a MainHomeFragment to its views: the constructor finds four views by id in the given
 * root and stores them in the fragment's public fields, and unbind sets those fields back to null.
 * The binding holds the fragment only until unbind, which can succeed once.
 */
package solderel.topya.Modules.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;
import solderel.topya.components.toolbar.ToolbarModule;

public class MainHomeFragment_ViewBinding implements Unbinder {
    private MainHomeFragment target;

    public MainHomeFragment_ViewBinding(MainHomeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, naming
        // the field in the message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", ToolbarModule.class);
        target.mRecyclerViewBanner = Utils.findRequiredViewAsType(source, R.id.my_recycler_view_banner, "field 'mRecyclerViewBanner'", ViewPager.class);
        target.progressBarBanner = Utils.findRequiredViewAsType(source, R.id.progressBarBanner, "field 'progressBarBanner'", ProgressBar.class);
        target.brandImageInFooter = Utils.findRequiredViewAsType(source, R.id.branded_logo, "field 'brandImageInFooter'", ImageView.class);
    }

    @Override
    public void unbind() {
        MainHomeFragment target = this.target;
        // Clearing target before the fields makes a second unbind fail here instead of touching
        // the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerViewBanner = null;
        target.progressBarBanner = null;
        target.brandImageInFooter = null;
    }
}
