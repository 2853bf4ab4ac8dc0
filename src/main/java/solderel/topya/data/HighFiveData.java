/*
 * Records one high five: the user, a date string and a list of actions typed by the fan search
 * model.
 */
package solderel.topya.data;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.Model.PlayerFansSearch;
import solderel.topya.Model.user.User;

public class HighFiveData implements Serializable{
    public User user;
    public String date;

    public ArrayList<PlayerFansSearch.PlayerFansSearchData.ActionsClass> actions;

    public HighFiveData(User user) {
        this.user = user;
    }
    /**
     * Leaves every field null; the other constructor sets only the user.
     */
    public HighFiveData(){

    }
}
