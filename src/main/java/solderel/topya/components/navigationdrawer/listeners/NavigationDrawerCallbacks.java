package solderel.topya.components.navigationdrawer.listeners;

/**
 * Receives the position of the tapped drawer row.
 */
public interface NavigationDrawerCallbacks {
    void onNavigationDrawerItemSelected(int position);
}
