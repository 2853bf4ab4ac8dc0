/*
 * Holds one page of Notification items, a count and a pointer to the next page.
 */
package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.data.NextPageObject;

public class NotificationModel implements Serializable {
    /**
     * Not derived from items; the count and the list are set independently.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    private ArrayList<Notification> items;

    public ArrayList<Notification> getItems() {
        return items;
    }

    public void setItems(ArrayList<Notification> items) {
        this.items = items;
    }

    private NextPageObject page;

    public NextPageObject getPage() {
        return page;
    }

    public void setPage(NextPageObject page) {
        this.page = page;
    }
}
