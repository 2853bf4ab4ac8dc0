/*
 * Connects a ToolbarModule's view fields to the views under a source view by id, and disconnects
 * them on unbind. ButterKnife.bind in ToolbarModule.setupToolbar creates one after each inflate,
 * so after setup the fields reflect the layout just inflated.
 */
package solderel.topya.components.toolbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import solderel.topya.R;

public class ToolbarModule_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null marks a binding that is already cleared.
     */
    private ToolbarModule target;

    public ToolbarModule_ViewBinding(ToolbarModule target) {
        // A ToolbarModule is itself a View, so it serves as its own search root.
        this(target, target);
    }

    public ToolbarModule_ViewBinding(ToolbarModule target, View source) {
        this.target = target;

        // Each field is found by id under source with an optional lookup, so an id missing from
        // the inflated layout leaves the field null instead of failing; the string names the field
        // in the error raised when a found view has the wrong class.
        target.numberOfNotifications = Utils.findOptionalViewAsType(source, R.id.txtNumberOfNotifications, "field 'numberOfNotifications'", TextView.class);
        target.circleImageProfile = Utils.findOptionalViewAsType(source, R.id.circle_image_profile, "field 'circleImageProfile'", ImageView.class);
        target.iconLeaderboard = Utils.findOptionalViewAsType(source, R.id.iconLeaderboard, "field 'iconLeaderboard'", ImageView.class);
        target.txtUserCountry = Utils.findOptionalViewAsType(source, R.id.txtUserCountry, "field 'txtUserCountry'", TextView.class);
        target.txtUserName = Utils.findOptionalViewAsType(source, R.id.txtUserFirstAndLastName, "field 'txtUserName'", TextView.class);
        target.imageCountryFlag = Utils.findOptionalViewAsType(source, R.id.imageCountryFlag, "field 'imageCountryFlag'", ImageView.class);
        target.txtUserGoalsCount = Utils.findOptionalViewAsType(source, R.id.count_goals, "field 'txtUserGoalsCount'", TextView.class);
        target.txtUserCupsCount = Utils.findOptionalViewAsType(source, R.id.count_cups, "field 'txtUserCupsCount'", TextView.class);
        target.txtUserBadgesCount = Utils.findOptionalViewAsType(source, R.id.count_badges, "field 'txtUserBadgesCount'", TextView.class);
        target.linearViewForUserInfo = Utils.findOptionalViewAsType(source, R.id.linearViewForUserInfo, "field 'linearViewForUserInfo'", LinearLayout.class);
        target.mainTitle = Utils.findOptionalViewAsType(source, R.id.mainTitle, "field 'mainTitle'", TextView.class);
        target.layNotifications = Utils.findOptionalViewAsType(source, R.id.relativeNotificationView, "field 'layNotifications'", RelativeLayout.class);
        target.backArrow = Utils.findOptionalViewAsType(source, R.id.backArrow, "field 'backArrow'", ImageView.class);
        target.badgesContainer = Utils.findOptionalViewAsType(source, R.id.badgesContainer, "field 'badgesContainer'", LinearLayout.class);
        target.logo = Utils.findOptionalViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    }

    @Override
    public void unbind() {
        ToolbarModule target = this.target;
        // unbind may run only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the toolbar's references to the bound views, so later calls
        // that use them, such as setTitle, throw until setup binds again.
        target.numberOfNotifications = null;
        target.circleImageProfile = null;
        target.iconLeaderboard = null;
        target.txtUserCountry = null;
        target.txtUserName = null;
        target.imageCountryFlag = null;
        target.txtUserGoalsCount = null;
        target.txtUserCupsCount = null;
        target.txtUserBadgesCount = null;
        target.linearViewForUserInfo = null;
        target.mainTitle = null;
        target.layNotifications = null;
        target.backArrow = null;
        target.badgesContainer = null;
        target.logo = null;
    }
}
