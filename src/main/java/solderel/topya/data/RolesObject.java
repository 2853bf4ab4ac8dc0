/*
 * Describes one role: its link, name, primary flag, an extra selection prompt and the user
 * registration tied to it.
 */
package solderel.topya.data;

import java.io.Serializable;

import solderel.topya.Model.user.User;

public class RolesObject  implements Serializable{
    public String href;
    public String roleName;
    boolean isPrimary;
    public SelectionObject additionalSelection;
    public User registration;

}
