/*
 * Serializable set of club display flags and its team-selection mode.
 */
package solderel.topya.Modules.player.organization.model;

import java.io.Serializable;

public class Club implements Serializable {
    public boolean showLogoOnHome;
    public boolean hideOnLeaderboard;
    public TeamSelection teamSelection;
}
