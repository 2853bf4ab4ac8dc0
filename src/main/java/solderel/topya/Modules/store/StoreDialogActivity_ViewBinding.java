/*
 * Looks up nine views under a given root and stores them in the public fields of
 * StoreDialogActivity, then nulls them again in unbind. The single-argument constructor uses the
 * activity's window decor view as that root. unbind checks that the binding is still live and
 * drops its own reference before clearing the fields.
 */
package solderel.topya.Modules.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class StoreDialogActivity_ViewBinding implements Unbinder {
    private StoreDialogActivity target;

    /**
     * The decor view contains the content only after setContentView, which onCreate calls before
     * ButterKnife.bind(this).
     */
    public StoreDialogActivity_ViewBinding(StoreDialogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public StoreDialogActivity_ViewBinding(StoreDialogActivity target, View source) {
        this.target = target;

        // A missing id or a view of another class throws, and the quoted field name appears in the
        // message.
        target.difficultyIcon = Utils.findRequiredViewAsType(source, R.id.difficultyIcon, "field 'difficultyIcon'", ImageView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.txtProductName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'txtProductName'", TextView.class);
        target.txtDifficulty = Utils.findRequiredViewAsType(source, R.id.txtDifficulty, "field 'txtDifficulty'", TextView.class);
        target.count_goals = Utils.findRequiredViewAsType(source, R.id.count_goals, "field 'count_goals'", TextView.class);
        target.count_badges = Utils.findRequiredViewAsType(source, R.id.count_badges, "field 'count_badges'", TextView.class);
        target.txtX = Utils.findRequiredViewAsType(source, R.id.textX, "field 'txtX'", TextView.class);
        // The productPicture field is filled from the content_provider_logo view.
        target.productPicture = Utils.findRequiredViewAsType(source, R.id.content_provider_logo, "field 'productPicture'", ImageView.class);
    }

    @Override
    public void unbind() {
        StoreDialogActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.difficultyIcon = null;
        target.image = null;
        target.mRecyclerView = null;
        target.txtProductName = null;
        target.txtDifficulty = null;
        target.count_goals = null;
        target.count_badges = null;
        target.txtX = null;
        target.productPicture = null;
    }
}
