/*
 * Serializable general record, used by FreeStyleMyTeamItems for both country and parent, with
 * public fields for name, href, code, type, logo and flag URLs, roles, a club, an organization and
 * teams. The transient fields selected, nextTeamPage and expanded are left out of Java
 * serialization, and Gson also skips them by default. morphOrganization copies five values from an
 * OrganizationsObject, and flagName returns the last segment of flagUrl.
 */
package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.Modules.player.organization.model.Club;
import solderel.topya.data.NextPageObject;
import solderel.topya.utils.OrganizationType;

public class GeneralData implements Serializable{
    transient public boolean selected = false;
    transient public NextPageObject nextTeamPage;
    transient public boolean expanded = false;
    public ArrayList<Object> roles;
    public String invitationCode;

    public String code;
    public OrganizationType type;
    public String flagUrl;
    public Club club;
    public String name;
    public String href;
    public String brandedLogoUrl;
    public OrganizationsObject organization;
    /**
     * Starts as an empty list rather than null.
     */
    public ArrayList<InviteCodeModel> teams = new ArrayList<>();


    public GeneralData() {
    }

    /**
     * Returns the last slash-separated part of flagUrl, so ".../flags/x.png" gives "x.png".
     */
    public String flagName(){
        String[] component = flagUrl.split("/");
        return component[component.length -1];
    }

    /**
     * Overwrites name, type, brandedLogoUrl, invitationCode and href. The organization field
     * itself, along with club, code, flagUrl, roles and teams, keeps its previous value.
     */
    public void morphOrganization(OrganizationsObject organization) {

        this.name = organization.getName();
        this.type = organization.getType();
        this.brandedLogoUrl = organization.getBrandedLogoUrl();
        this.invitationCode = organization.getInvitationCode();
        this.href = organization.getHref();
    }

    @Override
    public String toString() {
        return name;
    }
}
