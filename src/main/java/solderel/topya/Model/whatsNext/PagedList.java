/*
 * Plain Serializable holder for an int count, a NextPageObject and a list of WhatsNextRowItem
 * entries, with getters and setters and no checks.
 */
package solderel.topya.Model.whatsNext;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.data.NextPageObject;

public class PagedList  implements Serializable {

    private int count;

    private NextPageObject page;

    private ArrayList<WhatsNextRowItem> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public NextPageObject getPage() {
        return page;
    }

    public void setPage(NextPageObject page) {
        this.page = page;
    }

    /**
     * Returns the stored list itself, so changes made by callers show here too.
     */
    public ArrayList<WhatsNextRowItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<WhatsNextRowItem> items) {
        this.items = items;
    }
}
