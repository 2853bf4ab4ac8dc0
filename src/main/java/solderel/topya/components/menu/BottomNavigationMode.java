package solderel.topya.components.menu;

/**
 * SIMPLE hides the bar (role home dashboards); FULL shows it.
 */
public enum BottomNavigationMode {
    SIMPLE, FULL
}
