/*
 * One page of ChallengeClass items with a total count and a NextPageObject for the following page.
 */
package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.data.NextPageObject;

public class VoteChallengesModel implements Serializable {

    private int count;


    /**
     * No default here, so unlike TopyaModel the list is null until set.
     */
    private ArrayList<ChallengeClass> items;

    private NextPageObject page;


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<ChallengeClass> getItems() {
        return items;
    }

    public void setItems(ArrayList<ChallengeClass> items) {
        this.items = items;
    }

    public NextPageObject getPage() {
        return page;
    }

    public void setPage(NextPageObject page) {
        this.page = page;
    }
}
