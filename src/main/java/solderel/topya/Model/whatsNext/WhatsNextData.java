/*
 * Holds a count, a list of WhatsNextItem entries and a NextPageObject through plain getters and
 * setters; unlike PagedList it is not Serializable.
 */
package solderel.topya.Model.whatsNext;

import java.util.ArrayList;

import solderel.topya.data.NextPageObject;

public class WhatsNextData {
    private int count;
    private ArrayList<WhatsNextItem> items;
    private NextPageObject page;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<WhatsNextItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<WhatsNextItem> items) {
        this.items = items;
    }

    public NextPageObject getPage() {
        return page;
    }

    public void setPage(NextPageObject page) {
        this.page = page;
    }
}
