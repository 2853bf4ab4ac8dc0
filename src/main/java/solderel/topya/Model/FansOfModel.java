/*
 * Holds one page of fans, each user paired with the actions offered on that user. Items and page
 * both have setters, while count is read-only.
 */
package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.Model.user.User;
import solderel.topya.data.NextPageObject;

/**
 * One page of fans: each item is a user with the actions offered for that user.
 */
public class FansOfModel implements Serializable {
    private int count;
    private ArrayList<FansOfMeItemObject> items = new ArrayList<>();
    private NextPageObject page;

    /**
     * Inner and not static, so each item instance is tied to an enclosing FansOfModel instance.
     */
    public class FansOfMeItemObject implements Serializable {
        private User user;
        private ArrayList<PlayerFansSearch.PlayerFansSearchData.ActionsClass> actions;

        public User getUser() {
            return user;
        }

        /**
         * The field has no initial value, so it stays null unless the body supplies actions.
         */
        public ArrayList<PlayerFansSearch.PlayerFansSearchData.ActionsClass> getActions() {
            return actions;
        }
    }

    public int getCount() {
        return count;
    }

    public ArrayList<FansOfMeItemObject> getItems() {
        return items;
    }

    public void setItems(ArrayList<FansOfMeItemObject> items) {
        this.items = items;
    }

    public NextPageObject getPage() {
        return page;
    }

    public void setPage(NextPageObject page) {
        this.page = page;
    }
}
