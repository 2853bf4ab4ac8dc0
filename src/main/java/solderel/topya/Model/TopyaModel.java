/*
 * One page of a listing response: a total count, that page's GeneralData items, and a
 * NextPageObject for the following page.
 */
package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.data.NextPageObject;

public class TopyaModel implements Serializable {

    private int count;

    /**
     * Starts empty, so callers can iterate without a null check unless setItems is given null.
     */
    private ArrayList<GeneralData> items = new ArrayList<>();


    private NextPageObject page;


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<GeneralData> getItems() {
        return items;
    }

    public void setItems(ArrayList<GeneralData> items) {
        this.items = items;
    }

    public NextPageObject getPage() {
        return page;
    }

    public void setPage(NextPageObject page) {
        this.page = page;
    }
}
