/*
 * Describes a path by its overview video, link, name, tags, provider, description, difficulty,
 * products, predecessor, skill list and sequencing rule. morphPath fills most of these from a
 * PathSkillsItem, and PathSkillsItem.morphObject copies a subset back the other way, so the two
 * classes convert into each other field by field. getHrefId derives an id from the link with the
 * same last-segment rule as the other models here.
 */
package solderel.topya.Model.path;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.Model.SkillDifficulty;
import solderel.topya.data.VideoClass;

public class PathItem implements Serializable {
    private VideoClass overviewVideo;
    private String href;
    private String name;
    private ArrayList<String> tags;
    private PathSkillsItem.primaryOrganizationClass contentProvider;

    private String description;
    private SkillDifficulty difficulty;
    /**
     * Nested list of path skill items; PathSkillsItem.morphObject copies this reference into its
     * own lineItems.
     */
    private PathSkillsModel products;
    private PathPredecessor pathPredecessor;


    private PathSkillsItem.SkillsObject skills;
    private SkillSequenceTypes skillSequence;

    /**
     * Copies nine fields from item by reference, so both objects then share the same video,
     * provider and skills objects. tags and products keep their current values. A null item throws
     * NullPointerException on the first call.
     */
    public void morphPath(PathSkillsItem item){
        this.overviewVideo = item.getOverviewVideo();
        this.href = item.getHref();
        this.name = item.getName();
        this.contentProvider = item.getContentProvider();
        this.description = item.getDescription();
        this.difficulty = item.getDifficulty();
        this.skills = item.getSkills();
        this.skillSequence = item.getSkillSequence();
        this.pathPredecessor = item.getPathPredecessor();

    }


    /**
     * pathPredecessor and skillSequence have no setters; within this class only morphPath assigns
     * them.
     */
    public PathPredecessor getPathPredecessor() {
        return pathPredecessor;
    }

    public SkillSequenceTypes getSkillSequence() {
        return skillSequence;
    }

    public VideoClass getOverviewVideo() {
        return overviewVideo;
    }

    public void setOverviewVideo(VideoClass overviewVideo) {
        this.overviewVideo = overviewVideo;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public PathSkillsItem.SkillsObject getSkills() {
        return skills;
    }

    public void setSkills(PathSkillsItem.SkillsObject skills) {
        this.skills = skills;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PathSkillsItem.primaryOrganizationClass getContentProvider() {
        return contentProvider;
    }

    public void setContentProvider(PathSkillsItem.primaryOrganizationClass contentProvider) {
        this.contentProvider = contentProvider;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public SkillDifficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(SkillDifficulty difficulty) {
        this.difficulty = difficulty;
    }

    public PathSkillsModel getProducts() {
        return products;
    }

    public void setProducts(PathSkillsModel products) {
        this.products = products;
    }

    /**
     * Returns the last slash-separated segment of href, so "/paths/7" gives "7", or an empty
     * string when href is null.
     */
    public String getHrefId() {
        if (this.href != null){
            String[] parts = this.href.split("/");
            return parts[parts.length - 1];
        }
        return "";

    }

}
