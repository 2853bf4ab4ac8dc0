package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.data.RolesObject;

/**
 * An invitation code and what it opens (a team, club, partner...), with the roles it registers.
 * selected is list state only and is not sent or read.
 */
public class InviteCodeModel implements Serializable {
    transient private boolean selected = false;
    private String invitationCode;
    private String description;
    private String href;
    private String message;
    private boolean active;
    private InvitationTypes invitationType;
    private ArrayList<RolesObject> forRoles;

    public InviteCodeModel() {
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    /**
     * The last segment of href, or "" when href is null.
     */
    public String getHrefId() {
        if (href != null) {
            String[] component = href.split("/");
            return component[component.length - 1];
        }
        return "";
    }

    public String getMessage() {
        return message;
    }

    public boolean isActive() {
        return active;
    }

    public InvitationTypes getInvitationType() {
        return invitationType;
    }

    public ArrayList<RolesObject> getForRoles() {
        return forRoles;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
