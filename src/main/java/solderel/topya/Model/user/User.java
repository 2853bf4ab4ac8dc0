/*
 * Holds an account's profile as one serializable object. It covers identity and contact fields, a
 * role list, permission flags in Rights, settings, and the detail blocks playerDetail,
 * coachDetail, clubAdminDetail and sponsorDetail. Most methods read or write a single field. The
 * constructor creates a fresh SettingsModel, and field initializers set avatarURL to "" and two
 * flags to false. getUserId and getAvatarID take the last '/'-separated segment of href and
 * avatarURL, toString joins first and last name, and nested inner classes model the detail blocks,
 * with sponsorDetail holding a PlayerDetailsClass per sponsored player.
 */
package solderel.topya.Model.user;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.Model.Filter.FilterObject;
import solderel.topya.Model.FreeStyleMyTeamItems;
import solderel.topya.Model.GeneralData;
import solderel.topya.Model.PlayerFansSearch;
import solderel.topya.Model.SettingsModel;
import solderel.topya.Model.user.badge.BadgesObject;
import solderel.topya.Modules.player.organization.model.Club;
import solderel.topya.data.HighFiveData;
import solderel.topya.utils.Gender;

/**
 * All inner classes here are non-static. Creating one needs an enclosing User (outerUser.new
 * RolesObject()), and serializing one writes that User along with it.
 */
public class User implements Serializable {
    private String href;
    /**
     * The list and the single invitationCode field are independent; neither setter touches the
     * other.
     */
    private ArrayList<String> invitationCodes;
    private String name;
    private String firstName;
    private String lastName;
    private String username;
    /**
     * Typed as Object, so no shape is fixed here; callers must check what was stored before
     * casting the value returned by the getter.
     */
    private Object dateCreated;
    private String invitationCode;
    private String emailAddress;
    private String messageSubscriptions;
    private String phoneNumber;
    private String userStatus;
    private GeneralData country;
    /**
     * recommended and isRecommendeInPath (declared further down) are two separate flags with their
     * own setters; neither updates the other.
     */
    private boolean recommended;
    private String password;
    private boolean customAvatarUrl = false;
    /**
     * Starts as "" rather than null. On a new User, getAvatarID therefore splits "" into one empty
     * element and returns "" through the non-null branch.
     */
    private String avatarURL = "";
    private String dateOfBirth;
    /**
     * Stored as given; nothing in this class computes age from dateOfBirth, so keeping the two in
     * step falls to whoever calls the setters.
     */
    private int age;
    private Gender gender;
    /**
     * Both fields share the CoachDetailClass type but hold separate objects, and setting one
     * leaves the other unchanged.
     */
    private CoachDetailClass coachDetail, clubAdminDetail;
    private ArrayList<RolesObject> roles;
    private SponsorDetailsClass sponsorDetail;
    private PlayerDetailsClass playerDetail;
    private FanOfObject fanOf;
    private primaryOrganizationClass primaryOrganization;
    private UnreadNotificationsObject unreadNotifications;
    private String resendHref;
    private BadgesObject badges;
    /**
     * Reuses the stats tree declared inside PlayerDetailsClass. Because StatsByPeriod is a
     * non-static inner class, building one needs a PlayerDetailsClass instance.
     */
    private PlayerDetailsClass.StatsByPeriod statsByPeriod;
    private Rights rights;
    /**
     * Defaults to false, so a User built without a setter call never reports that a password
     * change is required.
     */
    private boolean mustChangePassword = false;

    //////////////Constructors/////////////
    public User() {
        // Java runs field initializers before this body, so settings is assigned here even though
        // it is declared further down. getSettings stays non-null until setSettings(null) is
        // called.
        this.settings = new SettingsModel();
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    private boolean isRecommendeInPath = false;

    public FanOfObject getFanOf() {
        return fanOf;
    }

    public void setFanOf(FanOfObject fanOf) {
        this.fanOf = fanOf;
    }

    public PlayerDetailsClass getPlayerDetail() {
        return playerDetail;
    }

    public void setPlayerDetail(PlayerDetailsClass playerDetail) {
        this.playerDetail = playerDetail;
    }

    public SponsorDetailsClass getSponsorDetail() {
        return sponsorDetail;
    }

    public void setSponsorDetail(SponsorDetailsClass sponsorDetail) {
        this.sponsorDetail = sponsorDetail;
    }

    public CoachDetailClass getCoachDetail() {
        return coachDetail;
    }

    public void setCoachDetail(CoachDetailClass coachDetail) {
        this.coachDetail = coachDetail;
    }

    public CoachDetailClass getClubAdminDetail() {
        return clubAdminDetail;
    }

    public void setClubAdminDetail(CoachDetailClass clubAdminDetail) {
        this.clubAdminDetail = clubAdminDetail;
    }

    public GeneralData getCountry() {
        return country;
    }

    public void setCountry(GeneralData country) {
        this.country = country;
    }

    public boolean isRecommendeInPath() {
        return isRecommendeInPath;
    }

    public void setRecommendeInPath(boolean recommendeInPath) {
        isRecommendeInPath = recommendeInPath;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public Object getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Object dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public ArrayList<String> getInvitationCodes() {
        return invitationCodes;
    }

    public void setInvitationCodes(ArrayList<String> invitationCodes) {
        this.invitationCodes = invitationCodes;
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


    public ArrayList<RolesObject> getRoles() {
        return roles;
    }

    public void setRoles(ArrayList<RolesObject> roles) {
        this.roles = roles;
    }


    public UnreadNotificationsObject getUnreadNotifications() {
        return unreadNotifications;
    }

    public void setUnreadNotifications(UnreadNotificationsObject unreadNotifications) {
        this.unreadNotifications = unreadNotifications;
    }

    public String getMessageSubscriptions() {
        return messageSubscriptions;
    }

    public void setMessageSubscriptions(String messageSubscriptions) {
        this.messageSubscriptions = messageSubscriptions;
    }


    public boolean isCustomAvatarUrl() {
        return customAvatarUrl;
    }

    public void setCustomAvatarUrl(boolean customAvatarUrl) {
        this.customAvatarUrl = customAvatarUrl;
    }

    public String getAvatarURL() {
        return avatarURL;
    }

    public void setAvatarURL(String avatarURL) {
        this.avatarURL = avatarURL;
    }

    ///////////Return all name///////////////
    @Override
    public String toString() {

        // Null parts become empty strings and the space is always inserted. For example, first "A"
        // with last null gives "A ", and both null give a single " ", never "null null".
        String first = firstName == null ? "" : firstName;
        String last = lastName == null ? "" : lastName;

        return first + " " + last;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BadgesObject getBadges() {
        return badges;
    }

    public void setBadges(BadgesObject badges) {
        this.badges = badges;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public primaryOrganizationClass getPrimaryOrganization() {
        return primaryOrganization;
    }

    public void setPrimaryOrganization(primaryOrganizationClass primaryOrganization) {
        this.primaryOrganization = primaryOrganization;
    }

    public String getHref() {
        return href;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }


    public PlayerDetailsClass.StatsByPeriod getStatsByPeriod() {
        return statsByPeriod;
    }

    public void setStatsByPeriod(PlayerDetailsClass.StatsByPeriod statsByPeriod) {
        this.statsByPeriod = statsByPeriod;
    }

    public String getResendHref() {
        return resendHref;
    }

    public void setResendHref(String resendHref) {
        this.resendHref = resendHref;
    }


    public Rights getRights() {
        return rights;
    }

    public void setRights(Rights rights) {
        this.rights = rights;
    }

    public boolean isMustChangePassword() {
        return mustChangePassword;
    }

    public void setMustChangePassword(boolean mustChangePassword) {
        this.mustChangePassword = mustChangePassword;
    }

    private SettingsModel settings;

    public void setSettings(SettingsModel settings) {
        this.settings = settings;
    }

    public SettingsModel getSettings() {
        return settings;
    }

    // Last path segment of href
    public String getUserId(){
        // Same last-segment rule as PlayerDetailsClass.getHrefId: split drops trailing empty
        // strings, so "/users/7/" yields "7", and a null href gives "" rather than null.
        if (this.href!=null){
            String[] parts = this.href.split("/");
            return parts[parts.length-1];
        }
        return "";
    }

    public void setHref(String href) {
        this.href = href;
    }



    /**
     * Takes whatever follows the last '/', file extension included, so "img/avatars/abc.png"
     * yields "abc.png". A value with no slash is returned whole.
     */
    public String getAvatarID(){
        if (this.avatarURL!=null){
            String[] parts = this.avatarURL.split("/");
            return parts[parts.length-1];
        }

        return "";
    }

    /**
     * One role entry. roleName is a free String, and no set of allowed values is checked here.
     */
    public class RolesObject implements  Serializable{
        private String href;
        private String roleName;

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }
    }
    /**
     * Wraps the sponsored players. Each item is a full PlayerDetailsClass, so player methods such
     * as isSponsorActive and getUserId work per item.
     */
    public class SponsorDetailsClass implements Serializable{
        private SponsorDetailsObject players;

        public SponsorDetailsObject getPlayers() {
            return players;
        }

        public void setPlayers(SponsorDetailsObject players) {
            this.players = players;
        }
    }
    /**
     * count is stored apart from items and is not recomputed when items changes, so the two can
     * differ.
     */
    public class SponsorDetailsObject implements Serializable{
        private ArrayList<PlayerDetailsClass> items;
        private int count;

        public ArrayList<PlayerDetailsClass> getItems() {
            return items;
        }

        public void setItems(ArrayList<PlayerDetailsClass> items) {
            this.items = items;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
    /**
     * Serves both coachDetail and clubAdminDetail. organizations uses FilterObject, while teams
     * uses the TeamClass nested inside this class.
     */
    public class CoachDetailClass implements Serializable{
        private FilterObject organizations;
        private TeamClass teams;

        public FilterObject getOrganizations() {
            return organizations;
        }

        public void setOrganizations(FilterObject organizations) {
            this.organizations = organizations;
        }

        public TeamClass getTeams() {
            return teams;
        }

        public void setTeams(TeamClass teams) {
            this.teams = teams;
        }

        /**
         * Nested two levels deep, so creating one needs a CoachDetailClass instance, which in turn
         * needs a User. count and counts.active are held separately, and nothing here relates
         * them.
         */
        public class TeamClass implements Serializable{
            private ArrayList<FreeStyleMyTeamItems> items;
            private int count;
            private CountsClass counts;
            public ArrayList<FreeStyleMyTeamItems> getItems() {
                return items;
            }

            public void setItems(ArrayList<FreeStyleMyTeamItems> items) {
                this.items = items;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public CountsClass getCounts() {
                return counts;
            }

            public void setCounts(CountsClass counts) {
                this.counts = counts;
            }
        }
        public class OrganizationClass implements Serializable{
            public int count;
            public ArrayList<Object> items;
        }
    }
    /**
     * Declared at User level rather than inside TeamClass, so creating one needs only an enclosing
     * User instance.
     */
    public class CountsClass implements Serializable{
        private int active;

        public int getActive() {
            return active;
        }

        public void setActive(int active) {
            this.active = active;
        }
    }
    /**
     * Holds fan actions of the same ActionsClass type that PlayerDetailsClass.FansOfModelObject
     * uses, plus a separate count and a list of HighFiveData items; count is not derived from
     * either list.
     */
    public class FanOfObject implements Serializable {
        private ArrayList<PlayerFansSearch.PlayerFansSearchData.ActionsClass> actions;
        private int count;
        private ArrayList<HighFiveData> items;

        public ArrayList<PlayerFansSearch.PlayerFansSearchData.ActionsClass> getActions() {
            return actions;
        }

        public void setActions(ArrayList<PlayerFansSearch.PlayerFansSearchData.ActionsClass> actions) {
            this.actions = actions;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public ArrayList<HighFiveData> getItems() {
            return items;
        }

        public void setItems(ArrayList<HighFiveData> items) {
            this.items = items;
        }
    }
    /**
     * This type differs from the OrganizationsObject used for
     * PlayerDetailsClass.primaryOrganization, and no conversion between the two exists here. Its
     * invitationCode belongs to the organization and is separate from User.invitationCode.
     */
    public class primaryOrganizationClass implements Serializable {
        private String href;
        private String name;
        private String type;
        private String brandedLogoUrl;
        private String invitationCode;
        private Club club;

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

        public String getInvitationCode() {
            return invitationCode;
        }

        public void setInvitationCode(String invitationCode) {
            this.invitationCode = invitationCode;
        }

        public Club getClub() {
            return club;
        }

        public void setClub(Club club) {
            this.club = club;
        }
    }
    /**
     * Only the unread count is kept here; no list of notifications is held.
     */
    public class UnreadNotificationsObject implements Serializable {
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }


    public class CountryObject implements Serializable {
        public String name, code, flagUrl;
    }
}
