package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.Model.user.User;
import solderel.topya.data.NextPageObject;

/**
 * One page of coaches that can be invited to a team.
 */
public class CoachesToInviteModel implements Serializable {
    private int count;
    private ArrayList<User> items = new ArrayList<>();
    private NextPageObject page;

    public ArrayList<User> getItems() {
        return items;
    }
}
