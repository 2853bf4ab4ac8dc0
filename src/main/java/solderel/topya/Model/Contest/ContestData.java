/*
 * Holds one decoded page of team contests; items are reached through the live list, and the page
 * link can be replaced with setPage.
 */
package solderel.topya.Model.Contest;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.data.NextPageObject;

/**
 * One page of a team's contests.
 */
public class ContestData implements Serializable {
    private int count;
    private ArrayList<ContestView> items = new ArrayList<>();
    private NextPageObject page;

    /**
     * Returns the list itself, so changes a caller makes show up in this page.
     */
    public ArrayList<ContestView> getItems() {
        return items;
    }

    public NextPageObject getPage() {
        return page;
    }

    public void setPage(NextPageObject page) {
        this.page = page;
    }
}
