/*
 * Holds one skill as the player sees it: its name and link, the underlying skill, status, points,
 * videos, badge, response type, creator, access flags and availability. Fields are read and
 * written through plain accessors with no checks, so any object field may be null. The two derived
 * getters take the last slash-separated segment of a string, turning the badge URL into an image
 * name and the href into an id. Both return an empty string rather than null when their source is
 * null.
 */
package solderel.topya.Model.Skills.Player;

import java.io.Serializable;

import solderel.topya.Model.CommentsModel;
import solderel.topya.Model.Skills.SkillClass;
import solderel.topya.Model.Skills.SkillStatus;
import solderel.topya.Model.path.PathSkillsItem;
import solderel.topya.Model.user.User;
import solderel.topya.data.VideoClass;

public class PlayerSkillModel implements Serializable {
    private String name;
    private String href;
    private String reviewMessage;

    private SkillClass skill;
    private SkillStatus status;
    private int points;
    private VideoClass instructionalVideo;

    /**
     * Links back to a path item, while PathSkillsItem.SkillsObject holds lists of these models, so
     * the two types can reference each other.
     */
    private PathSkillsItem playerPath;
    private CommentsModel comments;
    private String badgeUrl;
    private String badgeName;
    private String description;
    private SkillResponseType responseType;

    private User createdBy;
    private boolean allowPreview;
    private AccessState access;
    /**
     * Kept apart from instructionalVideo; neither pair of accessors reads or writes the other's
     * field.
     */
    private VideoClass video;
    /**
     * Uses the same availability states that PathSkillsItem carries for a whole path.
     */
    private PathAvailability availability;
    private String publishOn;


    /**
     * responseType has no setter; within this class nothing assigns it.
     */
    public SkillResponseType getResponseType() {
        return responseType;
    }

    public PathAvailability getAvailability() {
        return availability;
    }

    public String getPublishOn() {
        return publishOn;
    }

    public void setPublishOn(String publishOn) {
        this.publishOn = publishOn;
    }

    public void setAvailability(PathAvailability availability) {
        this.availability = availability;
    }

    public SkillStatus getStatus() {
        return status;
    }

    public void setStatus(SkillStatus status) {
        this.status = status;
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

    public PathSkillsItem getPlayerPath() {
        return playerPath;
    }

    public void setPlayerPath(PathSkillsItem playerPath) {
        this.playerPath = playerPath;
    }

    public VideoClass getInstructionalVideo() {
        return instructionalVideo;
    }

    public void setInstructionalVideo(VideoClass instructionalVideo) {
        this.instructionalVideo = instructionalVideo;
    }

    public SkillClass getSkill() {
        return skill;
    }

    public void setSkill(SkillClass skill) {
        this.skill = skill;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public VideoClass getVideo() {
        return video;
    }

    public void setVideo(VideoClass video) {
        this.video = video;
    }

    public String getReviewMessage() {
        return reviewMessage;
    }

    public void setReviewMessage(String reviewMessage) {
        this.reviewMessage = reviewMessage;
    }

    public CommentsModel getComments() {
        return comments;
    }

    public void setComments(CommentsModel comments) {
        this.comments = comments;
    }

    public String getBadgeUrl() {
        return badgeUrl;
    }

    public void setBadgeUrl(String badgeUrl) {
        this.badgeUrl = badgeUrl;
    }

    public String getBadgeName() {
        return badgeName;
    }

    public void setBadgeName(String badgeName) {
        this.badgeName = badgeName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public User getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(User createdBy) {
        this.createdBy = createdBy;
    }

    public boolean isAllowPreview() {
        return allowPreview;
    }

    public void setAllowPreview(boolean allowPreview) {
        this.allowPreview = allowPreview;
    }

    public AccessState getAccess() {
        return access;
    }

    public void setAccess(AccessState access) {
        this.access = access;
    }

    /**
     * Splits badgeUrl on "/" and returns the last piece, so ".../badges/gold.png" gives "gold.png"
     * and a URL with no slash comes back whole. String.split drops trailing empty pieces, so
     * "a/b/" yields "b".
     */
    public String getImageName() {
        if (this.badgeUrl != null){

            String[] urls = this.badgeUrl.split("/");

            return urls[urls.length - 1];
        }
        return "";
    }

    /**
     * Applies the same last-segment rule to href: "/skills/42" splits into "", "skills" and "42"
     * and returns "42".
     */
    public String getHrefId() {
        if (this.href != null){
            String[] urls = this.href.split("/");
            return urls[urls.length - 1];
        }
        return "";

    }

    /**
     * Holds per-skill permission flags that default to false when never set; as a non-static inner
     * class, each instance belongs to an enclosing PlayerSkillModel.
     */
    public class AccessState implements Serializable {
        public boolean approve;
        public boolean submit;

    }

}
