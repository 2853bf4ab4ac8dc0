package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.data.NextPageObject;

/**
 * One page of skill contests that players vote on.
 */
public class ContestSkillModel implements Serializable {
    private int count;
    private ArrayList<VoteModel> items = new ArrayList<>();
    private NextPageObject page;

    public ArrayList<VoteModel> getItems() {
        return items;
    }
}
