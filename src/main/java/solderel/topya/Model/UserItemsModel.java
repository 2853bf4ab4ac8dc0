/*
 * One page of User items with a total count, a NextPageObject for the following page, and a counts
 * block that reuses FreeStyleMyTeamItems.CountClass.
 */
package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.Model.user.User;
import solderel.topya.data.NextPageObject;

public class UserItemsModel implements Serializable {

    private int count;

    private NextPageObject page;
    /**
     * No default, so it is null after the no-argument constructor until set.
     */
    private ArrayList<User> items;
    private FreeStyleMyTeamItems.CountClass counts;

    /**
     * The counts field is not a parameter and stays null until setCounts is called.
     */
    public UserItemsModel(int count, ArrayList<User> items, NextPageObject page) {
        this.count = count;
        this.items = items;
        this.page = page;
    }

    public ArrayList<User> getItems() {
        return items;
    }

    public UserItemsModel() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setItems(ArrayList<User> items) {
        this.items = items;
    }

    public NextPageObject getPage() {
        return page;
    }

    public void setPage(NextPageObject page) {
        this.page = page;
    }

    public FreeStyleMyTeamItems.CountClass getCounts() {
        return counts;
    }

    public void setCounts(FreeStyleMyTeamItems.CountClass counts) {
        this.counts = counts;
    }
}
