/*
 * Holds one page of search results and a next-page pointer. Each result pairs a User with the
 * actions offered for that user.
 */
package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.Model.user.User;
import solderel.topya.data.NextPageObject;

public class PlayerFansSearch implements Serializable {
    public class PlayerFansSearchData implements Serializable {
        public ArrayList<ActionsClass> actions;
        public User user;

        public class ActionsClass implements Serializable {
            public String name;
            public boolean isDefault;
            public String href;
            /**
             * Kept as a plain string here, whereas Notification.ActionObject uses the
             * RequestMethod enum.
             */
            public String requestMethod;
        }
    }

    private ArrayList<PlayerFansSearchData> items;

    public ArrayList<PlayerFansSearchData> getItems() {
        return items;
    }

    public void setItems(ArrayList<PlayerFansSearchData> items) {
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
