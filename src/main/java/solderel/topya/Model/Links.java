package solderel.topya.Model;

import java.io.Serializable;

/**
 * Links the server attaches to a list or a redirect: the category filter list, the team filter
 * list and the native deep link.
 */
public class Links implements Serializable {
    private String category;
    private String team;
    private String nativeHref;

    public String getCategory() {
        return category;
    }

    public String getTeam() {
        return team;
    }

    public String getNativeHref() {
        return nativeHref;
    }
}
