/*
 * Holds a page of filter category items with a total count and a paging object. Unlike
 * FilterCategoryChildren, it has a count field and only the implicit no-argument constructor, so
 * items starts as an empty list.
 */
package solderel.topya.Model.Filter;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.data.NextPageObject;

public class FilterCategoryObject implements Serializable {

    private NextPageObject page;
    private ArrayList<FilterCategoryItem> items = new ArrayList<>();
    private int count;

    public ArrayList<FilterCategoryItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<FilterCategoryItem> items) {
        this.items = items;
    }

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
}
