/*
 * Holds one skill's data: its href, name, description, badge, publish text, review message,
 * points, response type, creator, instructional video and status, mostly through getters and
 * setters. getImageName takes the last path segment of the badge URL, giving a file name for the
 * badge image.
 */
package solderel.topya.Model.Skills;

import java.io.Serializable;

import solderel.topya.Model.Skills.Player.SkillResponseType;
import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.data.VideoClass;

public class SkillClass implements Serializable{

    private String href;
    private String name;
    private String description;

    private String badgeUrl;
    /**
     * Kept as a plain string and never parsed here.
     */
    private String publishOn;
    private String reviewMessage;
    private int points;
    private SkillResponseType responseType;
    /**
     * Has a getter but no setter in this class, so it stays null unless filled by some route other
     * than these methods.
     */
    private PathSkillsItem.CreatedByClass createdBy;
    private VideoClass instructionalVideo;
    private String badgeName;
    /**
     * Null until setStatus runs. toString on a set value gives its display label.
     */
    private SkillStatus status;

    /**
     * Splits the badge URL on "/" and keeps the last part, so "a/badges/star.png" gives
     * "star.png". A null badgeUrl gives "". A trailing slash is skipped because split drops
     * trailing empty strings.
     */
    public String getImageName() {
        String imagename = "";
        if(badgeUrl!=null)
        {
            String[] parts = badgeUrl.split("/");
            imagename = parts[parts.length-1] ;

        }
        return imagename;
    }



    public void setPublishOn(String publishOn) {
        this.publishOn = publishOn;
    }

    public String getPublishOn() {
        return publishOn;
    }

    public void setResponseType(SkillResponseType responseType) {
        this.responseType = responseType;
    }

    public SkillResponseType getResponseType() {
        return responseType;
    }

    public PathSkillsItem.CreatedByClass getCreatedBy() {
        return createdBy;
    }

    public String getBadgeName() {
        return badgeName;
    }

    public void setBadgeName(String badgeName) {
        this.badgeName = badgeName;
    }

    public SkillStatus getStatus() {
        return status;
    }

    public void setStatus(SkillStatus status) {
        this.status = status;
    }

    public String getBadgeUrl() {
        return badgeUrl;
    }

    public void setBadgeUrl(String badgeUrl) {
        this.badgeUrl = badgeUrl;
    }

    public String getReviewMessage() {
        return reviewMessage;
    }

    public void setReviewMessage(String reviewMessage) {
        this.reviewMessage = reviewMessage;
    }



    public VideoClass getInstructionalVideo() {
        return instructionalVideo;
    }

    public void setInstructionalVideo(VideoClass instructionalVideo) {
        this.instructionalVideo = instructionalVideo;
    }



    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Stored as an int and starts at 0 until set.
     */
    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }
}
