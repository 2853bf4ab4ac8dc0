/*
 * Serializable page of FreeStyleMyTeamItems teams with a count and a next-page object; it has the
 * same shape as FreeStyleJoinModel but holds teams instead of challenges.
 */
package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.data.NextPageObject;

public class FreeStyleMyTeamModel implements Serializable {
    /**
     * count is stored as set and is not kept in step with items.size().
     */
    private int count;
    private ArrayList<FreeStyleMyTeamItems> items;
    private NextPageObject page;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<FreeStyleMyTeamItems> getItems() {
        return items;
    }

    public void setItems(ArrayList<FreeStyleMyTeamItems> items) {
        this.items = items;
    }

    public NextPageObject getPage() {
        return page;
    }

    public void setPage(NextPageObject page) {
        this.page = page;
    }
}
