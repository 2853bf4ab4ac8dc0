/*
 * Serializable page of feed entries with a count and a next-page object. Each FeedItemData carries
 * a date and may hold a challenge highlight, a skill highlight or a group of featured users;
 * nothing here enforces which of these is set.
 */
package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.Model.user.User;
import solderel.topya.data.HighLightsSkillData;
import solderel.topya.data.NextPageObject;
import solderel.topya.data.PlayerHighlightsChallengeData;

public class FeedItem implements Serializable {

    private ArrayList<FeedItemData> items;
    private int count;
    private NextPageObject page;

    public FeedItem() {
    }

    public ArrayList<FeedItemData> getItems() {
        return items;
    }

    public void setItems(ArrayList<FeedItemData> items) {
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

    /**
     * Featured users carry their own count and list of User objects, separate from the outer page
     * count.
     */
    public class FeaturedUsersClass implements Serializable {
        public int count;
        public ArrayList<User> items;

        public FeaturedUsersClass() {
        }
    }

    public class FeedItemData implements Serializable {
        public PlayerHighlightsChallengeData challengeHighlight;
        public HighLightsSkillData skillHighlight;
        public String date;
        public FeaturedUsersClass featuredUsers;

        public FeedItemData() {
        }
    }
}
