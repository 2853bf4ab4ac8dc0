/*
 * Refers to a path by href and name, with read-only accessors.
 */
package solderel.topya.Model.path;

import java.io.Serializable;

public class PathRef implements Serializable {
    private String href;
    private String name;

    public String getHref() {
        return href;
    }

    public String getName() {
        return name;
    }

}
