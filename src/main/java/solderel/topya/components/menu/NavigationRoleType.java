package solderel.topya.components.menu;

/**
 * The signed-in role whose tabs and drawer entries are shown.
 */
public enum NavigationRoleType {
    PLAYER, PARENT, COACH
}
