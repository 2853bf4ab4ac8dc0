/*
 * Holds one decoded page of leaderboard contests, each a ContestData with its status and boards;
 * the page link is settable, while items change in place through the returned list.
 */
package solderel.topya.Model.Leaderboards.Contest;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.data.NextPageObject;

/**
 * One page of contests.
 */
public class ContestModel implements Serializable {
    private int count;
    private ArrayList<ContestData> items = new ArrayList<>();
    private NextPageObject page;

    public ArrayList<ContestData> getItems() {
        return items;
    }

    public NextPageObject getPage() {
        return page;
    }

    public void setPage(NextPageObject page) {
        this.page = page;
    }
}
