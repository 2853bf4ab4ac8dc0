/*
 * Result of a username check: an availability flag plus a list of RolesObject entries.
 */
package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.data.RolesObject;

public class UserExistModel implements Serializable {


    private boolean usernameAvailable;
    /**
     * No default, so it is null until set or filled by deserialization.
     */
    private ArrayList<RolesObject> roles;

    public boolean isUsernameAvailable() {
        return usernameAvailable;
    }

    public void setUsernameAvailable(boolean usernameAvailable) {
        this.usernameAvailable = usernameAvailable;
    }

    public ArrayList<RolesObject> getRoles() {
        return roles;
    }

    public void setRoles(ArrayList<RolesObject> roles) {
        this.roles = roles;
    }
}
