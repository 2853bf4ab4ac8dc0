/*
 * Wraps a sponsor's players list and its count inside a nested PlayersClass.
 */
package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.Model.user.PlayerDetailsClass;

public class UserSponsorModel implements Serializable {

    private PlayersClass players;

    public PlayersClass getPlayers() {
        return players;
    }

    public void setPlayers(PlayersClass players) {
        this.players = players;
    }


    /**
     * A non-static inner class, so each instance holds a hidden reference to its enclosing
     * UserSponsorModel, and Java serialization writes that outer object along with it.
     */
    public class PlayersClass implements Serializable {
        private ArrayList<PlayerDetailsClass> items;
        private int count;


        public ArrayList<PlayerDetailsClass> getItems() {
            return items;
        }

        public void setItems(ArrayList<PlayerDetailsClass> items) {
            this.items = items;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
