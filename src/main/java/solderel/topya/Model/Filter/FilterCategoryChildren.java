/*
 * Wraps one page of filter category items together with the paging object used to fetch the next
 * page.
 */
package solderel.topya.Model.Filter;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.data.NextPageObject;

public class FilterCategoryChildren implements Serializable {

    private NextPageObject page;
    private ArrayList<FilterCategoryItem> items = new ArrayList<>();

    /**
     * Replaces the default empty list with the caller's list itself, not a copy, so a null
     * argument leaves items null.
     */
    public FilterCategoryChildren(ArrayList<FilterCategoryItem> items) {
        this.items = items;
    }

    public NextPageObject getPage() {
        return page;
    }

    public void setPage(NextPageObject page) {
        this.page = page;
    }

    public ArrayList<FilterCategoryItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<FilterCategoryItem> items) {
        this.items = items;
    }

}
