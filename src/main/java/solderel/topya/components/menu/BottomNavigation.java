/*
 * Keeps the bar's role and mode and rebuilds its tabs from them: setType clears the menu and
 * inflates the coach, parent or player menu, and setMode shows or hides the whole view. resetIcons
 * and selectIcon switch menu group 0 between uncheckable and checkable, so a screen can show no
 * tab highlighted and later highlight one by its id.
 */
package solderel.topya.components.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import solderel.topya.R;

/**
 * The main screens' bottom bar. setType loads the role's tabs; resetIcons shows no tab selected
 * until selectIcon (or a tap) marks one, without firing the selection listener.
 */
public class BottomNavigation extends BottomNavigationView {
    private BottomNavigationMode mode = BottomNavigationMode.FULL;
    private NavigationRoleType type;

    public BottomNavigation(Context context) {
        super(context);
    }

    public BottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setType(NavigationRoleType type) {
        this.type = type;
        // inflateMenu adds to the items already there, so without clearing, a role change would
        // show both roles' tabs.
        getMenu().clear();
        // Any value other than COACH or PARENT, null included, gets the player tabs.
        inflateMenu(type == NavigationRoleType.COACH ? R.menu.bottom_navigation_coach
                : type == NavigationRoleType.PARENT ? R.menu.bottom_navigation_parent : R.menu.bottom_navigation_player);
    }

    public NavigationRoleType getType() {
        return type;
    }

    public BottomNavigationMode getMode() {
        return mode;
    }

    public void setMode(BottomNavigationMode mode) {
        this.mode = mode;
        setVisibility(mode == BottomNavigationMode.SIMPLE ? GONE : VISIBLE);
    }

    public void resetIcons() {
        getMenu().setGroupCheckable(0, false, true);
    }

    public void selectIcon(int menuId) {
        getMenu().setGroupCheckable(0, true, true);
        MenuItem item = getMenu().findItem(menuId);
        if (item != null)
            item.setChecked(true);
    }
}
