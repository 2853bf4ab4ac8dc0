/*
 * Lists the drawer menu entries, each carrying the text that toString returns;
 * NavigationDrawerFragmentHome chooses among them per role.
 */
package solderel.topya.components.navigationdrawer;

public enum NavigationItemType {

    LOGOUT("LOG OUT"),
    SUPPORT("SUPPORT"),
    HOW_TO_PLAY("HOW TO PLAY"),
    PRIVACY_CONTROL("PRIVACY CONTROL"),
    PRIVACY_POLICY("PRIVACY POLICY"),
    PROFILE("PROFILE/SETTINGS"),
    SWITCH_ROLE("SWITCH OR ADD A NEW ROLE"),
    VIDEOS_UPLOADING("VIDEOS UPLOADING"),
    HIGHLIGHTS("HIGHLIGHTS"),
    STORE("STORE"),
    ACTIVITY_FEED("ACTIVITY FEED"),
    FUNDRAISER("FUNDRAISERS"),
    NOTIFICATIONS("NOTIFICATIONS"),
    ADD_PARENT("ADD PARENT");
    /**
     * Set once by the constructor and returned by toString, e.g. PROFILE gives "PROFILE/SETTINGS".
     */
    private String label = "";

    NavigationItemType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
