/*
 * Read-only organization reference as decoded from the server; each getter returns its stored
 * field, and there are no setters or constructor arguments to fill them.
 */
package solderel.topya.Model;

import java.io.Serializable;

import solderel.topya.utils.OrganizationType;

/**
 * An organization reference: name, kind, logo and the code that joins it.
 */
public class OrganizationsObject implements Serializable {
    private String href;
    private String name;
    private OrganizationType type;
    private String brandedLogoUrl;
    private String invitationCode;

    public String getHref() {
        return href;
    }

    public String getName() {
        return name;
    }

    public OrganizationType getType() {
        return type;
    }

    public String getBrandedLogoUrl() {
        return brandedLogoUrl;
    }

    /**
     * The code that joins this organization; it stays null when the body lacks it.
     */
    public String getInvitationCode() {
        return invitationCode;
    }
}
