/*
 * Map from a string key to UserSimpleData entries, starting empty so lookups never hit a null map
 * unless setUsers is given null.
 */
package solderel.topya.Model;

import java.io.Serializable;
import java.util.HashMap;

import solderel.topya.data.UserSimpleData;

public class UserListModel implements Serializable {

    private HashMap<String, UserSimpleData> users = new HashMap<>();

    public HashMap<String, UserSimpleData> getUsers() {
        return users;
    }

    public void setUsers(HashMap<String, UserSimpleData> users) {
        this.users = users;
    }


}
