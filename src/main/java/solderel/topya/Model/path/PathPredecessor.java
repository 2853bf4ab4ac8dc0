/*
 * Describes a path that comes before another: its kind, a reference to it, whether it is required
 * and whether the following path stays visible.
 */
package solderel.topya.Model.path;

import java.io.Serializable;

public class PathPredecessor implements Serializable {
    private PathPredecessorTypes type;
    private PathRef path;
    private boolean required;
    private boolean successorVisible;

    public PathPredecessorTypes getType() {
        return type;
    }

    public PathRef getPath() {
        return path;
    }

    /**
     * Reports the required field.
     */
    public boolean isRequiered() {
        return required;
    }

    public boolean isSuccessorVisible() {
        return successorVisible;
    }
}
