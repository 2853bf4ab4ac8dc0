/*
 * Holds one player's profile as a serializable data object. It carries personal fields, permission
 * flags, sponsor, fan, badge and challenge figures, and nested statistics types declared as inner
 * classes below. Nearly every method reads or writes one field with no checks, so values pass
 * through exactly as set, including null. Three methods derive values: getHrefId and getUserId
 * both take the last '/'-separated segment of href, and isSponsorActive scans the sponsor list for
 * an active entry. The statistics tree runs StatsByPeriod, Stats, StatsObject,
 * ChallengeStatsByPopulationClass and ChallengeStatsByPopulationObject, and ends in
 * ChallengeStatsObject counters; User reuses StatsByPeriod.
 */
package solderel.topya.Model.user;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.Model.Contest.Contests;
import solderel.topya.Model.Filter.FilterObject;
import solderel.topya.Model.GeneralData;
import solderel.topya.Model.OrganizationsObject;
import solderel.topya.Model.PlayerFansSearch;
import solderel.topya.Model.user.badge.BadgesObject;
import solderel.topya.Modules.parent.my_kids.StreamStatus;
import solderel.topya.data.CoachObject;
import solderel.topya.utils.Gender;
import solderel.topya.utils.UserStatus;

/**
 * Being Serializable matters for the inner classes below. Each one is non-static, so its instances
 * hold a reference to an enclosing PlayerDetailsClass, and Java serialization writes that
 * enclosing object along with them.
 */
public class PlayerDetailsClass implements Serializable {
    private Gender gender;
    private String firstName;
    private String dateOfBirth;
    private String lastName;
    private SponsorsObject sponsors;
    private OrganizationsObject primaryOrganization;
    /**
     * As a primitive int, an unset value reads as 0, whereas challengesRemaining (an Integer)
     * reads as null; only the latter lets callers tell "not given" apart from zero.
     */
    private int skillPoints;
    private BadgesObject badges;
    /**
     * Both fields use the counter type declared below but are set and read independently, and
     * neither feeds the per-period figures held in statsByPeriod.
     */
    private ChallengeStatsObject challengeStats, worldChallengeStats;
    private FansOfModelObject fans;
    private String username;
    private String emailAddress;
    private String phoneNumber;
    /**
     * Kept as a raw String here, while SponsorsItem.userStatus uses the UserStatus enum, so
     * comparing this value with UserStatus constants needs a conversion first.
     */
    private String userStatus;
    private String href;
    private String avatarURL;
    private GeneralData country;
    private StatsByPeriod statsByPeriod;
    private boolean canPostVideos;
    private boolean canAddFans;
    private boolean canPurchaseSkills;
    private StreamStatus allowStreaming;
    private Contests contests;
    private CoachObject virtualCoach;
    private FilterObject organizations;
    private FilterObject teams;
    /**
     * Boxed Integer, so null means no value was given; unboxing it into an int without a null
     * check throws NullPointerException.
     */
    private Integer challengesRemaining;

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public SponsorsObject getSponsors() {
        return sponsors;
    }

    public void setSponsors(SponsorsObject sponsors) {
        this.sponsors = sponsors;
    }

    public OrganizationsObject getPrimaryOrganization() {
        return primaryOrganization;
    }

    public void setPrimaryOrganization(OrganizationsObject primaryOrganization) {
        this.primaryOrganization = primaryOrganization;
    }

    public FilterObject getTeams() {
        return teams;
    }

    public void setTeams(FilterObject teams) {
        this.teams = teams;
    }

    public FilterObject getOrganizations() {
        return organizations;
    }

    public void setOrganizations(FilterObject organizations) {
        this.organizations = organizations;
    }

    public Contests getContests() {
        return contests;
    }

    public void setContests(Contests contests) {
        this.contests = contests;
    }

    public CoachObject getVirtualCoach() {
        return virtualCoach;
    }


    public void setVirtualCoach(CoachObject virtualCoach) {
        this.virtualCoach = virtualCoach;
    }


    public BadgesObject getBadges() {
        return badges;
    }

    public void setBadges(BadgesObject badges) {
        this.badges = badges;
    }

    public int getSkillPoints() {
        return skillPoints;
    }

    public void setSkillPoints(int skillPoints) {
        this.skillPoints = skillPoints;
    }

    public ChallengeStatsObject getChallengeStats() {
        return challengeStats;
    }

    public void setChallengeStats(ChallengeStatsObject challengeStats) {
        this.challengeStats = challengeStats;
    }

    public ChallengeStatsObject getWorldChallengeStats() {
        return worldChallengeStats;
    }

    public void setWorldChallengeStats(ChallengeStatsObject worldChallengeStats) {
        this.worldChallengeStats = worldChallengeStats;
    }

    public FansOfModelObject getFans() {
        return fans;
    }

    public void setFans(FansOfModelObject fans) {
        this.fans = fans;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    public GeneralData getCountry() {
        return country;
    }

    public void setCountry(GeneralData country) {
        this.country = country;
    }

    public StatsByPeriod getStatsByPeriod() {
        return statsByPeriod;
    }

    public void setStatsByPeriod(StatsByPeriod statsByPeriod) {
        this.statsByPeriod = statsByPeriod;
    }

    public boolean isCanPostVideos() {
        return canPostVideos;
    }

    public void setCanPostVideos(boolean canPostVideos) {
        this.canPostVideos = canPostVideos;
    }

    public boolean isCanAddFans() {
        return canAddFans;
    }

    public void setCanAddFans(boolean canAddFans) {
        this.canAddFans = canAddFans;
    }

    public boolean isCanPurchaseSkills() {
        return canPurchaseSkills;
    }

    public void setCanPurchaseSkills(boolean canPurchaseSkills) {
        this.canPurchaseSkills = canPurchaseSkills;
    }

    public StreamStatus getAllowStreaming() {
        return allowStreaming;
    }

    public void setAllowStreaming(StreamStatus allowStreaming) {
        this.allowStreaming = allowStreaming;
    }

    public Integer getChallengesRemaining() {
        return challengesRemaining;
    }

    public void setChallengesRemaining(Integer challengesRemaining) {
        this.challengesRemaining = challengesRemaining;
    }

    // Last path segment of href
    public String getHrefId(){
        // String.split drops trailing empty strings, so "/players/42" and "/players/42/" both
        // yield "42". A null href returns "" rather than null, and an empty href splits into a
        // single empty element and also returns "".
        if (this.href!=null){
            String[] parts = this.href.split("/");
            return parts[parts.length-1];
        }
        return "";
    }

    /**
     * Runs the same split on href as getHrefId, so for any href the two methods return equal
     * values.
     */
    public String getUserId(){
        if (this.href!=null){
            String[] parts = this.href.split("/");
            return parts[parts.length-1];
        }
        return "";
    }


    /**
     * Root of the per-period stats tree. Its own href is separate from the player's href, and
     * getHrefId reads only the outer field.
     */
    public class StatsByPeriod implements Serializable {
        public String href;
        public Stats stats;
    }
    public class Stats implements Serializable {
        /**
         * Each of the three periods holds its own StatsObject, and unset references stay null, so
         * a walk such as stats.allTime.skills needs a null check at each level.
         */
        public StatsObject allTime, thisMonth, thisWeek;
    }

    public class StatsObject implements Serializable {
        public boolean active;
        public BadgesObject badges;
        public StatsSummary skills;
        /**
         * Leads to a further level of nesting: ChallengeStatsByPopulationClass, whose stats field
         * splits counters by population.
         */
        public ChallengeStatsByPopulationClass challengeStatsByPopulation;
    }

    public class ChallengeStatsByPopulationClass implements Serializable{
        public String href;
        public ChallengeStatsByPopulationObject stats;
    }



    /**
     * Splits challenge counters into all and international populations, each a full
     * ChallengeStatsObject with its own set of totals.
     */
    public class ChallengeStatsByPopulationObject implements Serializable {
         public ChallengeStatsObject all;
         public ChallengeStatsObject international;
    }

    /**
     * All counters are ints that default to 0. Nothing in this code sums win, loss, draw and
     * inProgress into count, so any agreement between them rests on whoever sets the fields.
     */
    public class ChallengeStatsObject implements Serializable {
        public int count;
        public int draw;
        public int points;
        public int inProgress;
        public int win;
        public int loss;
    }

    /**
     * Skill totals for one period, reached through StatsObject.skills; its ints also default to 0
     * when unset.
     */
    public class StatsSummary implements Serializable {
        public int count;
        public int inProgress;
        public int points;
    }

    /**
     * count and items are stored apart: count is not derived from items.size(), which is why
     * isSponsorActive checks both.
     */
    public class SponsorsObject implements Serializable {
        public int count;
        public ArrayList<SponsorsItem> items;

        public class SponsorsItem implements Serializable {
            public String href;
            public String username;
            public UserStatus userStatus;
        }
    }

    public class FansOfModelObject implements Serializable {
        /**
         * Reuses the ActionsClass type nested in PlayerFansSearch; count is a separate field and
         * is not computed from the actions list.
         */
        public ArrayList<PlayerFansSearch.PlayerFansSearchData.ActionsClass> actions;
        public int count;
    }


    /**
     * Returns true only when sponsors and its items list are non-null, count is above 0 and at
     * least one item's userStatus equals UserStatus.Active. The loop runs over items.size(), not
     * count. Example: count 2 with items [null status, Active] returns true at the second item,
     * while count 0 returns false even if items holds an Active entry.
     */
    public boolean isSponsorActive() {
        if (sponsors != null) {
            if (sponsors.items != null) {
                if (sponsors.count > 0) {
                    for (int i = 0; i < sponsors.items.size(); i++) {
                        if (sponsors.items.get(i).userStatus == UserStatus.Active)
                            return true;
                    }
                }
            }
        }
        // Reached when any guard fails or no item is Active, which includes an empty items list.
        return false;
    }
}
