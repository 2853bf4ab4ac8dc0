/*
 * Models one entry in a list of paths or skills. It carries path-level data (overview video,
 * teams, creator, access, product, skill list, predecessor, sequence) beside skill-level data
 * (skill, status, player), so an instance may hold either kind of information. Nested classes hold
 * the nested parts, and SkillsCountsObject relies on Gson's SerializedName to read a key written
 * as "points.sum". morphObject fills this object from a PathItem and is the counterpart of
 * PathItem.morphPath. getHrefId and getLogoName derive an id or file name from the last segment of
 * a slash-separated string.
 */
package solderel.topya.Model.path;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.Model.Product.ProductsAvailableModelClass;
import solderel.topya.Model.RecommendationCountsModel;
import solderel.topya.Model.SkillDifficulty;
import solderel.topya.Model.Skills.Player.PathAvailability;
import solderel.topya.Model.Skills.Player.PlayerSkillModel;
import solderel.topya.Model.Skills.SkillClass;
import solderel.topya.Model.Skills.SkillStatus;
import solderel.topya.Model.user.User;
import solderel.topya.data.NextPageObject;
import solderel.topya.data.VideoClass;

public class PathSkillsItem implements Serializable {
    /**
     * Holds a page of player skills with their state tallies. count is stored apart from items,
     * and nothing here ties it to items.size().
     */
    public class SkillsObject implements Serializable {
        private ArrayList<PlayerSkillModel> items;
        private SkillsCountsObject counts;
        private int count;
        private NextPageObject page;

        public ArrayList<PlayerSkillModel> getItems() {
            return items;
        }

        public void setItems(ArrayList<PlayerSkillModel> items) {
            this.items = items;
        }

        public SkillsCountsObject getCounts() {
            return counts;
        }

        public void setCounts(SkillsCountsObject counts) {
            this.counts = counts;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public NextPageObject getPage() {
            return page;
        }

        public void setPage(NextPageObject page) {
            this.page = page;
        }
    }

    /**
     * Content provider of a path, a type PathItem also uses for its contentProvider field.
     */
    public class primaryOrganizationClass implements Serializable {
        private String href;
        private String name;
        private String type;
        private String brandedLogoUrl;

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getBrandedLogoUrl() {
            return brandedLogoUrl;
        }

        public void setBrandedLogoUrl(String brandedLogoUrl) {
            this.brandedLogoUrl = brandedLogoUrl;
        }
        /**
         * Returns the text after the last slash of brandedLogoUrl, so ".../logos/club.png" gives
         * "club.png". A null URL gives an empty string.
         */
        public String getLogoName() {
            if (this.brandedLogoUrl != null){

                String[] urls = this.brandedLogoUrl.split("/");

                return urls[urls.length - 1];
            }
            return "";
        }

    }

    /**
     * Summarises the creator; firstName has only a getter, while href, username and avatarURL can
     * also be set.
     */
    public class CreatedByClass implements Serializable {
        private String href;
        private String firstName;
        private String username;
        private String avatarURL;

        public String getFirstName() {
            return firstName;
        }

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatarURL() {
            return avatarURL;
        }

        public void setAvatarURL(String avatarURL) {
            this.avatarURL = avatarURL;
        }

    }


    /**
     * Counts skills by state and also holds summed points and challenge credits for a
     * SkillsObject.
     */
    public class SkillsCountsObject implements Serializable {
        private int accomplished;
        private int notStarted;
        private int approved;
        private int inProgress;
        private int ready;

        /**
         * Gson reads the JSON key literally named "points.sum" into skillsSum; the dot is part of
         * the key and not a path into a nested object. The field can be renamed safely, but
         * changing this string stops the sum from being read.
         */
        @SerializedName("points.sum")
        private float skillsSum;

        /**
         * Independent of the enclosing item's own top-level challengeCredits field.
         */
        private float challengeCredits;

        public int getAccomplished() {
            return accomplished;
        }

        public void setAccomplished(int accomplished) {
            this.accomplished = accomplished;
        }

        public int getNotStarted() {
            return notStarted;
        }

        public void setNotStarted(int notStarted) {
            this.notStarted = notStarted;
        }

        public int getApproved() {
            return approved;
        }

        public void setApproved(int approved) {
            this.approved = approved;
        }

        public int getInProgress() {
            return inProgress;
        }

        public void setInProgress(int inProgress) {
            this.inProgress = inProgress;
        }

        public int getReady() {
            return ready;
        }

        public void setReady(int ready) {
            this.ready = ready;
        }

        public float getSkillsSum() {
            return skillsSum;
        }

        public void setSkillsSum(float skillsSum) {
            this.skillsSum = skillsSum;
        }

        public float getChallengeCredits() {
            return challengeCredits;
        }

        public void setChallengeCredits(float challengeCredits) {
            this.challengeCredits = challengeCredits;
        }
    }

    public class MyTeamItems implements Serializable {
        private String href;
        private String name;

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

    }

    /**
     * Lists teams tied to the item, with a count that is stored apart from the list size.
     */
    public class TeamsClass implements Serializable {
        private int count;
        private ArrayList<MyTeamItems> items;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public ArrayList<MyTeamItems> getItems() {
            return items;
        }

        public void setItems(ArrayList<MyTeamItems> items) {
            this.items = items;
        }

    }

    /**
     * Holds edit and delete permissions on the item; both are false unless set.
     */
    public class AccessClass implements Serializable {
        private boolean edit;
        private boolean delete;

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }

        public boolean isDelete() {
            return delete;
        }

        public void setDelete(boolean delete) {
            this.delete = delete;
        }

    }
    /**
     * Nested list of path items; morphObject fills it from PathItem.getProducts().
     */
    private PathSkillsModel lineItems;
    private VideoClass overviewVideo;
    private TeamsClass teams;
    private CreatedByClass createdBy;
    private AccessClass access;
    private ProductsAvailableModelClass product;
    /**
     * morphObject never sets this reference, so it only holds what setPath assigned.
     */
    private PathItem path;
    private SkillsObject skills;
    private User player;

    /**
     * recommendations and assignments share one counts type and are stored independently.
     */
    private RecommendationCountsModel recommendations;
    private RecommendationCountsModel assignments;
    private String name;
    private SkillClass skill;
    private String href;
    private SkillStatus status;
    private String description;
    private SkillDifficulty difficulty;
    private primaryOrganizationClass contentProvider;
    /**
     * Kept apart from skills.getCounts().getChallengeCredits(); nothing here syncs the two.
     */
    private float challengeCredits;
    private PathPredecessor pathPredecessor;
    private SkillSequenceTypes skillSequence;

    /**
     * availability, pathPredecessor, skillSequence and playerPath have getters but no setters, and
     * no code in this class assigns them.
     */
    private PathAvailability availability;

    public PathPredecessor getPathPredecessor() {
        return pathPredecessor;
    }

    public SkillSequenceTypes getSkillSequence() {
        return skillSequence;
    }

    public PathSkillsItem getPlayerPath() {
        return playerPath;
    }

    /**
     * Points to another PathSkillsItem; the getter above may come before this declaration because
     * Java allows fields to be declared anywhere in a class.
     */
    private PathSkillsItem playerPath;


    public void setSkill(SkillClass skill) {
        this.skill = skill;
    }

    public SkillClass getSkill() {
        return skill;
    }

    public PathAvailability getAvailability() {
        return availability;
    }

    public VideoClass getOverviewVideo() {
        return overviewVideo;
    }

    public void setOverviewVideo(VideoClass overviewVideo) {
        this.overviewVideo = overviewVideo;
    }

    public TeamsClass getTeams() {
        return teams;
    }

    public void setTeams(TeamsClass teams) {
        this.teams = teams;
    }

    public SkillsObject getSkills() {
        return skills;
    }

    public void setSkills(SkillsObject skills) {
        this.skills = skills;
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

    public PathItem getPath() {
        return path;
    }

    public void setPath(PathItem path) {
        this.path = path;
    }

    public ProductsAvailableModelClass getProduct() {
        return product;
    }

    public void setProduct(ProductsAvailableModelClass product) {
        this.product = product;
    }

    public AccessClass getAccess() {
        return access;
    }

    public void setAccess(AccessClass access) {
        this.access = access;
    }

    public CreatedByClass getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(CreatedByClass createdBy) {
        this.createdBy = createdBy;
    }


    public User getPlayer() {
        return player;
    }

    public void setPlayer(User player) {
        this.player = player;
    }

    public RecommendationCountsModel getRecommendations() {
        return recommendations;
    }

    public void setRecommendations(RecommendationCountsModel recommendations) {
        this.recommendations = recommendations;
    }

    public RecommendationCountsModel getAssignments() {
        return assignments;
    }

    public void setAssignments(RecommendationCountsModel assignments) {
        this.assignments = assignments;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public SkillStatus getStatus() {
        return status;
    }

    public void setStatus(SkillStatus status) {
        this.status = status;
    }

    public SkillDifficulty getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(SkillDifficulty difficulty) {
        this.difficulty = difficulty;
    }

    public primaryOrganizationClass getContentProvider() {
        return contentProvider;
    }

    public void setContentProvider(primaryOrganizationClass contentProvider) {
        this.contentProvider = contentProvider;
    }

    public PathSkillsModel getLineItems() {
        return lineItems;
    }

    public void setLineItems(PathSkillsModel lineItems) {
        this.lineItems = lineItems;
    }

    public float getChallengeCredits() {
        return challengeCredits;
    }

    public void setChallengeCredits(float challengeCredits) {
        this.challengeCredits = challengeCredits;
    }

    /**
     * Applies the same last-segment rule: "/paths/7" yields "7", and a null href yields an empty
     * string.
     */
    public String getHrefId() {
        if (this.href != null){
            String[] urls = this.href.split("/");
            return urls[urls.length - 1];
        }
        return "";

    }


    /**
     * Copies seven fields from item by reference and puts its products into lineItems. skills,
     * skillSequence and pathPredecessor, which morphPath reads, are left unchanged here. A null
     * item throws NullPointerException.
     */
    public void morphObject(PathItem item) {
        this.overviewVideo = item.getOverviewVideo();
        this.href = item.getHref();
        this.name = item.getName();
        this.contentProvider = item.getContentProvider();
        this.description = item.getDescription();
        this.difficulty = item.getDifficulty();
        this.lineItems = item.getProducts();

    }
}
