/*
 * Serializable description of one team: its identity and links, win, loss and draw counters,
 * coaches, members and invitations, access flags, and statistics broken down by period. The nested
 * classes mirror the nesting of the data. StatsByPeriod holds Stats, which holds one StatsObject
 * each for all time, this month and this week. Each StatsObject splits into challenge counts and
 * skill counts grouped by population. getImageName and getHrefId take the last slash-separated
 * segment of teamImageUrl or href, and toString returns the name.
 */
package solderel.topya.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.Model.user.User;
import solderel.topya.data.NextPageObject;
import solderel.topya.utils.Gender;

public class FreeStyleMyTeamItems implements Serializable {
    private String href;
    private String name;
    /**
     * wins, losses and draws each use CountClass, so each carries its own total plus active counts
     * for the week, the month and all time.
     */
    private CountClass wins;
    private CountClass losses;
    private CountClass draws;
    private Gender gender;
    private boolean assigned;
    /**
     * recommended and isRecommendedInPath are separate flags, and setting one never changes the
     * other.
     */
    private boolean recommended;
    /**
     * Starts false. The setter is setRecommendedInPath, without the "is" prefix, while the getter
     * keeps the field's name.
     */
    private boolean isRecommendedInPath = false;
    /**
     * country and parent reuse GeneralData, so they carry its name, href, type, code and logo
     * fields.
     */
    private GeneralData country;
    private String flyerHref;
    private String organizedTeamHref;
    private boolean isActiveInPath = false;
    /**
     * A single CoachClass page made of a string count, a list of User coaches and a next-page
     * object.
     */
    private CoachClass coaches;
    private StatsByPeriod statsByPeriod;
    private String invitationCode;
    /**
     * age and postalCode are free-form strings, and no range or format is checked here.
     */
    private String age;
    private String postalCode;
    /**
     * Stored apart from name; toString uses name, not teamName.
     */
    private String teamName;
    /**
     * members and invitations are held as two separate UserItemsModel objects.
     */
    private UserItemsModel members;
    private UserItemsModel invitations;
    private GeneralData parent;
    private String teamImageUrl;
    /**
     * A primitive int, so a team whose size was never set reports 0.
     */
    private int teamSize;
    /**
     * A plain string here, whereas ChallengeClass stores its status as a FriendlyStatus enum.
     */
    private String status;
    /**
     * Null when never set. The permission flags are reached only through this object, so check it
     * for null before calling isEdit, isView or isCreateTeamContest.
     */
    private Access access;


    public CountClass getWins() {
        return wins;
    }

    public void setWins(CountClass wins) {
        this.wins = wins;
    }

    public CountClass getLosses() {
        return losses;
    }

    public void setLosses(CountClass losses) {
        this.losses = losses;
    }

    public CountClass getDraws() {
        return draws;
    }

    public void setDraws(CountClass draws) {
        this.draws = draws;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public GeneralData getCountry() {
        return country;
    }

    public void setCountry(GeneralData country) {
        this.country = country;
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

    public boolean isAssigned() {
        return assigned;
    }

    public void setAssigned(boolean assigned) {
        this.assigned = assigned;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public boolean isRecommendedInPath() {
        return isRecommendedInPath;
    }

    public void setRecommendedInPath(boolean recommendedInPath) {
        isRecommendedInPath = recommendedInPath;
    }

    public String getFlyerHref() {
        return flyerHref;
    }

    public void setFlyerHref(String flyerHref) {
        this.flyerHref = flyerHref;
    }

    public String getOrganizedTeamHref() {
        return organizedTeamHref;
    }

    public void setOrganizedTeamHref(String organizedTeamHref) {
        this.organizedTeamHref = organizedTeamHref;
    }

    public boolean isActiveInPath() {
        return isActiveInPath;
    }

    public void setActiveInPath(boolean activeInPath) {
        isActiveInPath = activeInPath;
    }

    public CoachClass getCoaches() {
        return coaches;
    }

    public void setCoaches(CoachClass coaches) {
        this.coaches = coaches;
    }

    public StatsByPeriod getStatsByPeriod() {
        return statsByPeriod;
    }

    public void setStatsByPeriod(StatsByPeriod statsByPeriod) {
        this.statsByPeriod = statsByPeriod;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }



    public String getTeamImageUrl() {
        return teamImageUrl;
    }

    public void setTeamImageUrl(String teamImageUrl) {
        this.teamImageUrl = teamImageUrl;
    }

    public UserItemsModel getMembers() {
        return members;
    }

    public void setMembers(UserItemsModel members) {
        this.members = members;
    }

    public UserItemsModel getInvitations() {
        return invitations;
    }

    public void setInvitations(UserItemsModel invitations) {
        this.invitations = invitations;
    }

    public GeneralData getParent() {
        return parent;
    }

    public void setParent(GeneralData parent) {
        this.parent = parent;
    }



    public int getTeamSize() {
        return teamSize;
    }

    public void setTeamSize(int teamSize) {
        this.teamSize = teamSize;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Access getAccess() {
        return access;
    }

    public void setAccess(Access access) {
        this.access = access;
    }

    /**
     * Primitive booleans, so any permission that was never set reads as false.
     */
    public class Access implements Serializable{

        private boolean createTeamContest;
        private boolean edit;
        private boolean view;

        public boolean isView() {
            return view;
        }

        public void setView(boolean view) {
            this.view = view;
        }

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }



        public boolean isCreateTeamContest() {
            return createTeamContest;
        }

        public void setCreateTeamContest(boolean createTeamContest) {
            this.createTeamContest = createTeamContest;
        }
    }

    public class CoachClass implements Serializable{

        /**
         * Kept as a String rather than an int, so it is returned exactly as stored and must be
         * parsed before any arithmetic.
         */
        private String count;
        private ArrayList<User> items;
        private NextPageObject page;

        public ArrayList<User> getItems() {
            return items;
        }

        public void setItems(ArrayList<User> items) {
            this.items = items;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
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
     * Pairs a link string with the period statistics.
     */
    public class StatsByPeriod implements Serializable{

        private String href;
        private Stats stats;

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public Stats getStats() {
            return stats;
        }

        public void setStats(Stats stats) {
            this.stats = stats;
        }
    }

    /**
     * Three independent snapshots; nothing here derives thisWeek or thisMonth from allTime.
     */
    public class Stats implements Serializable{

        private StatsObject allTime;
        private StatsObject thisMonth;
        private StatsObject thisWeek;

        public StatsObject getAllTime() {
            return allTime;
        }

        public void setAllTime(StatsObject allTime) {
            this.allTime = allTime;
        }

        public StatsObject getThisMonth() {
            return thisMonth;
        }

        public void setThisMonth(StatsObject thisMonth) {
            this.thisMonth = thisMonth;
        }

        public StatsObject getThisWeek() {
            return thisWeek;
        }

        public void setThisWeek(StatsObject thisWeek) {
            this.thisWeek = thisWeek;
        }
    }

    /**
     * challenges holds direct challenge counts, while skillsByAssignment wraps its counts in a
     * further split by population.
     */
    public class StatsObject implements Serializable{
        private ChallengeStatsObject challenges;
        private SkillsByAssignmentObject skillsByAssignment;

        public SkillsByAssignmentObject getSkillsByAssignment() {
            return skillsByAssignment;
        }

        public void setSkillsByAssignment(SkillsByAssignmentObject skillsByAssignment) {
            this.skillsByAssignment = skillsByAssignment;
        }

        public ChallengeStatsObject getChallenges() {
            return challenges;
        }

        public void setChallenges(ChallengeStatsObject challenges) {
            this.challenges = challenges;
        }
    }


    public class SkillsByAssignmentObject implements Serializable{
        private String href;
        private ChallengeStatsByPopulationObject stats;

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public ChallengeStatsByPopulationObject getStats() {
            return stats;
        }

        public void setStats(ChallengeStatsByPopulationObject stats) {
            this.stats = stats;
        }
    }

    /**
     * all and coach are two ChallengeStatsObject values of the same shape, and nothing here
     * relates one to the other.
     */
    public class ChallengeStatsByPopulationObject implements Serializable{
        private ChallengeStatsObject all;
        private ChallengeStatsObject coach;

        public ChallengeStatsObject getAll() {
            return all;
        }

        public void setAll(ChallengeStatsObject all) {
            this.all = all;
        }

        public ChallengeStatsObject getCoach() {
            return coach;
        }

        public void setCoach(ChallengeStatsObject coach) {
            this.coach = coach;
        }
    }

    /**
     * Every counter is a primitive int, so absent values read 0. No check ties count or points to
     * win, loss and draw.
     */
    public class ChallengeStatsObject implements Serializable{
        private int count;
        private int inProgress;

        private int points;
        private int win;
        private int loss;
        private int draw;

        public int getWin() {
            return win;
        }

        public void setWin(int win) {
            this.win = win;
        }

        public int getLoss() {
            return loss;
        }

        public void setLoss(int loss) {
            this.loss = loss;
        }

        public int getDraw() {
            return draw;
        }

        public void setDraw(int draw) {
            this.draw = draw;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public int getInProgress() {
            return inProgress;
        }

        public void setInProgress(int inProgress) {
            this.inProgress = inProgress;
        }
    }

    public class CountClass implements Serializable {
        private int count;
        private int active;
        @SerializedName("active.ThisWeek")
        private int thisWeek;
        @SerializedName("active.ThisMonth")
        private int thisMonth;
        @SerializedName("active.AllTime")
        private int allTime;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getActive() {
            return active;
        }

        public void setActive(int active) {
            this.active = active;
        }

        public int getThisWeek() {
            return thisWeek;
        }

        public void setThisWeek(int thisWeek) {
            this.thisWeek = thisWeek;
        }

        public int getThisMonth() {
            return thisMonth;
        }

        public void setThisMonth(int thisMonth) {
            this.thisMonth = thisMonth;
        }

        public int getAllTime() {
            return allTime;
        }

        public void setAllTime(int allTime) {
            this.allTime = allTime;
        }


    }

    /**
     * Returns the last slash-separated part of teamImageUrl, so ".../teams/crest.png" gives
     * "crest.png". A null URL gives "", and a URL without a slash is returned whole.
     */
    public String getImageName(){
        if(teamImageUrl != null){
            String[] component = teamImageUrl.split("/");
            return component[component.length-1];
        }else{
            return "";
        }
    }

    /**
     * Applies the same rule to href: ".../teams/17" gives "17". String.split drops trailing empty
     * strings, so ".../teams/17/" also gives "17".
     */
    public String getHrefId(){
        if(href != null){
            String[] component = href.split("/");
            return component[component.length-1];
        }else{
            return "";
        }
    }



    /**
     * Returns the team's name as its display text, so a team with a null name yields null here.
     */
    @Override
    public String toString() {
        return name;
    }
}
