/*
 * Holds a player leaderboard page: rows, the paging object for the next request, the filters in
 * force, and a total count. morph folds a later page into this one.
 */
package solderel.topya.Model.Leaderboards;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.Model.LeaderboardItemFilter;
import solderel.topya.data.NextPageObject;

public class PlayerLeaderBoardItem implements Serializable {

    private NextPageObject page;
    private LeaderboardItemFilter filters;
    private ArrayList<PlayerLeaderBoardData> items = new ArrayList<>();
    private int count;

    public PlayerLeaderBoardItem() {
    }

    /**
     * Appends the other page's rows in place and takes its page and filters, but leaves count
     * unchanged. Because items is the same list that setItems was given, that list grows too.
     */
    public void morph(PlayerLeaderBoardItem playerLeaderBoardItem) {
        items.addAll(playerLeaderBoardItem.items);
        this.page = playerLeaderBoardItem.page;
        this.filters = playerLeaderBoardItem.filters;
    }

    public ArrayList<PlayerLeaderBoardData> getItems() {
        return items;
    }

    public void setItems(ArrayList<PlayerLeaderBoardData> items) {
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

    public LeaderboardItemFilter getFilters() {
        return filters;
    }

    public void setFilters(LeaderboardItemFilter filters) {
        this.filters = filters;
    }
}
