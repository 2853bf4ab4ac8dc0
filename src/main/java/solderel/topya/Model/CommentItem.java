/*
 * Holds one coach comment as read from the server: its author, its text and its entry date, all
 * read-only with no setters.
 */
package solderel.topya.Model;

import java.io.Serializable;

import solderel.topya.Model.user.User;

/**
 * One coach comment on a player's skill.
 */
public class CommentItem implements Serializable {
    private User virtualCoach;
    private String message;
    private String dateEntered;

    public User getVirtualCoach() {
        return virtualCoach;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returned as the raw string, with no parsing done here.
     */
    public String getDateEntered() {
        return dateEntered;
    }
}
