package solderel.topya.components.navigationdrawer.listeners;

import solderel.topya.components.navigationdrawer.NavigationItemType;

/**
 * Implemented by the main activities: receives the entry tapped in the home drawer.
 */
public interface NavigationDrawerCallbacksHome {
    void onNavigationDrawerItemSelectedHome(NavigationItemType type);
}
