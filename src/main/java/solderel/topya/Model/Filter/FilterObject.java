/*
 * Exposes the decoded items and the page link, whose nextHref a caller can follow for more; count
 * has no getter.
 */
package solderel.topya.Model.Filter;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.data.NextPageObject;

/**
 * One page of FilterItem: a user's organizations or teams.
 */
public class FilterObject implements Serializable {
    private int count;
    private ArrayList<FilterItem> items = new ArrayList<>();
    private NextPageObject page;

    public ArrayList<FilterItem> getItems() {
        return items;
    }

    public NextPageObject getPage() {
        return page;
    }
}
