/*
 * Serializable enum of three team-selection modes a club can carry.
 */
package solderel.topya.Modules.player.organization.model;

import java.io.Serializable;

public enum TeamSelection implements Serializable {
    No,
    Required,
    Optional
}
