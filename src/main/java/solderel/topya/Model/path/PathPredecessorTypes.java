/*
 * Lists the kinds of predecessor a path can have; Path is the only one.
 */
package solderel.topya.Model.path;

import java.io.Serializable;

public enum PathPredecessorTypes implements Serializable {
    Path
}
