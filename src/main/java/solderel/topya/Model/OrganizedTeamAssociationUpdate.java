/*
 * Carries a single organized-team href for an association update.
 */
package solderel.topya.Model;

import java.io.Serializable;

public class OrganizedTeamAssociationUpdate implements Serializable {
    /**
     * Starts empty, so the getter returns "" rather than null before any set.
     */
    private String OrganizedTeamHref = "";

    public String getOrganizedTeamHref() {
        return OrganizedTeamHref;
    }

    public void setOrganizedTeamHref(String organizedTeamHref) {
        OrganizedTeamHref = organizedTeamHref;
    }
}
