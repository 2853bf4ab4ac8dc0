/*
 * Holds the client's settings as name/value string pairs. There is no lookup by name here; a value
 * is found by walking items and comparing getName.
 */
package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The client's current settings as name/value pairs (e.g. IncomingSmsNumber).
 */
public class SettingsViewModel implements Serializable {
    private ArrayList<SettingItem> items = new ArrayList<>();

    /**
     * Inner and not static, so each pair belongs to an enclosing settings instance.
     */
    public class SettingItem implements Serializable {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    public ArrayList<SettingItem> getItems() {
        return items;
    }
}
