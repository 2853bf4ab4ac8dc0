/*
 * Holds one page of highlight challenge entries, a next-page pointer and an isFromReel flag. It
 * matches HighLightsSkills except that it has no filters.
 */
package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.data.NextPageObject;
import solderel.topya.data.PlayerHighlightsChallengeData;

public class PlayerHighlightsChallenge implements Serializable {
    /**
     * False until setFromReel(true) is called.
     */
    private boolean isFromReel;

    public boolean isFromReel() {
        return isFromReel;
    }

    public void setFromReel(boolean fromReel) {
        isFromReel = fromReel;
    }

    /**
     * Null until setItems is called; no empty list is created here.
     */
    private ArrayList<PlayerHighlightsChallengeData> items;

    public ArrayList<PlayerHighlightsChallengeData> getItems() {
        return items;
    }

    public void setItems(ArrayList<PlayerHighlightsChallengeData> items) {
        this.items = items;
    }

    private NextPageObject page;

    public NextPageObject getPage() {
        return page;
    }

    public void setPage(NextPageObject page) {
        this.page = page;
    }
}
