/*
 * Pairs a user with a list of actions typed by the fan search model; the class is serializable.
 */
package solderel.topya.data;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.Model.PlayerFansSearch;
import solderel.topya.Model.user.User;

public class NotificationAddBackObject  implements Serializable{
    public User user;
    public ArrayList<PlayerFansSearch.PlayerFansSearchData.ActionsClass> actions;
}
