package solderel.topya.Model.user.badge;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A user's badges; count is the server's total.
 */
public class BadgesObject implements Serializable {
    private int count;
    private ArrayList<Badge> items = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public ArrayList<Badge> getItems() {
        return items;
    }
}
