package solderel.topya.components.navigationdrawer;

/**
 * One row of the home drawer.
 */
public class NavigationItem {
    private final NavigationItemType type;

    public NavigationItem(NavigationItemType type) {
        this.type = type;
    }

    public NavigationItemType getType() {
        return type;
    }
}
