/*
 * Represents one notification: its link, type, title, message, two timestamps, read and accepted
 * states, an image URL and a list of actions. Dates and the read and accepted states are kept as
 * raw strings, so callers must parse them. getImageUrlName and ActionObject.getActionId cut the
 * last slash-separated segment from a string in the same way.
 */
package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class Notification implements Serializable {
    private String href;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    private String notificationType;

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String message;

    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }

    private String dateCreated;

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    private String dateActionTaken;

    public String getDateActionTaken() {
        return dateActionTaken;
    }

    public void setDateActionTaken(String dateActionTaken) {
        this.dateActionTaken = dateActionTaken;
    }

    /**
     * Held as text rather than a boolean, so any check on it has to be a string comparison;
     * wasAccepted below works the same way.
     */
    private String hasBeenRead;

    public String getHasBeenRead() {
        return hasBeenRead;
    }

    public void setHasBeenRead(String hasBeenRead) {
        this.hasBeenRead = hasBeenRead;
    }

    private String wasAccepted;

    public String getWasAccepted() {
        return wasAccepted;
    }

    public void setWasAccepted(String wasAccepted) {
        this.wasAccepted = wasAccepted;
    }

    private String imageURL;

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    /**
     * Returns the file-name part of imageURL. For example, "img/u/a.png" gives "a.png". A query
     * string stays attached, so "x/a.png?s=1" gives "a.png?s=1". A null URL, or one made only of
     * slashes, gives "".
     */
    public String getImageUrlName() {
        if (imageURL != null) {
            String[] sep = imageURL.split("/");

            return sep.length > 0 ? sep[sep.length - 1] : "";
        }

        return "";
    }

    public class ActionObject implements Serializable {
        public boolean isDefault;
        public String href;
        public String name;
        /**
         * Typed as the RequestMethod enum, so it holds one of POST, GET, PUT or DELETE, or null.
         */
        public RequestMethod requestMethod;

        public String getActionId() {
            if (href != null) {
                String[] sep = href.split("/");

                return sep.length > 0 ? sep[sep.length - 1] : "";
            }

            return "";
        }
    }

    private ArrayList<ActionObject> actions;

    public ArrayList<ActionObject> getActions() {
        return actions;
    }

    public void setActions(ArrayList<ActionObject> actions) {
        this.actions = actions;
    }
}
