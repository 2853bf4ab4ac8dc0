/*
 * Holds only string constants: request hrefs and fragments for building them, plus query parameter
 * names. Prefixes that end in "=" take one value appended.
 */
package solderel.topya.api;

/**
 * Fixed links, list hrefs (relative to the base URL; callers append "&..." filters and
 * "&Filter.Search.Contains=") and query keys used with the leaderboard and fan-search maps.
 */
public class Constants {

    public static final String APP_VARIANT_NAME = "SportsApp";
    public static final String PRIVACY_URL = "https://www.sportsapp.example/protecting-privacy";

    // Store and skills (RecommendationModel / PathSkillsModel lists)
    public static final String STORE_FEATURED = "v2/Products/Available?filter.featured=false&Filter.ForUserHref=";
    /**
     * A user href is appended after the final "=". For example, SKILLS_FEATURED + "/v2/Users/Me"
     * gives "v2/Products/Available?Filter.Featured=true&Filter.ForUserHref=/v2/Users/Me".
     */
    public static final String SKILLS_FEATURED = "v2/Products/Available?Filter.Featured=true&Filter.ForUserHref=";
    /**
     * These two begin with "/", unlike the v2 prefixes, and differ only in Filter.Completed.
     */
    public static final String MY_SKILLS = "/Player/Paths?Filter.Completed=false";
    public static final String SKILLS_COMPLETED = "/Player/Paths?Filter.Completed=true";
    public static final String COACH_RECOMMENDED_PRODUCTS = "v2/Products/Available?Filter.ForUserHref=/v2/Users/Me";
    public static final String COACH_RECOMMENDED_PRODUCTS_BY_PATH = "v2/Products/Available?filter.PathHref=";
    public static final String COACH_MYSKILLS_PRODUCTS = "v2/Products/Available?Filter.RecommendedOrCreatedByHref=/v2/Users/Me";
    /**
     * This begins with "?", so it can start a query only on an href that has none yet.
     */
    public static final String COACH_RECOMMENDATION = "?Include=Recommendation";

    // Teams
    public static final String TEAM = "v2/Organizations/Teams/";
    /**
     * TEAMS_ALL and FILTER_COACH_TEAMS hold the same text; the coach href goes after the "=".
     */
    public static final String TEAMS_ALL = "v2/Organizations/Teams?filter.CoachHref=";
    public static final String FILTER_COACH_TEAMS = "v2/Organizations/Teams?filter.CoachHref=";
    public static final String FILTER_PLAYER_TEAMS = "v2/Organizations/Teams?filter.PlayerHref=";
    public static final String COACH_TEAMS_CONTEST = "v2/Organizations/Teams?Filter.ContestEnabled=true&filter.CoachHref=";
    /**
     * The team filters start with "&", so they follow a prefix and its value. For example,
     * FILTER_COACH_TEAMS + coachHref + TEAMS_AtoZ_FILTER. Each ordering filter also limits results
     * to Status=Active.
     */
    public static final String TEAMS_ACTIVE_FILTER = "&Filter.Status=Active";
    public static final String TEAMS_INACTIVE_FILTER = "&Filter.Status=Inactive";
    /**
     * A leading "-" in OrderBy reverses the order: most active uses -Activity, least active uses
     * Activity, and Z to A uses -Name.
     */
    public static final String TEAMS_MOST_ACTIVE_FILTER = "&Filter.Status=Active&OrderBy=-Activity";
    public static final String TEAMS_LEAST_ACTIVE_FILTER = "&Filter.Status=Active&OrderBy=Activity";
    public static final String TEAMS_AtoZ_FILTER = "&Filter.Status=Active&OrderBy=Name";
    public static final String TEAMS_ZtoA_FILTER = "&Filter.Status=Active&OrderBy=-Name";

    // Contests and fundraisers (ContestModel lists)
    public static final String LEADERBOARDS_CONTESTS_FOR_PLAYER = "v2/Contests?Filter.PlayerHref=";
    /**
     * The status value is appended after the final "=".
     */
    public static final String LEADERBOARS_CONTESTS_ME_STATUS = "v2/Contests?Filter.PlayerHref=/v2/Users/Me&Filter.Status=";
    public static final String FUNDRAISER_SELECT_FILTER = "&Filter.Type=Fundraising";
    /**
     * This equals LEADERBOARDS_CONTESTS_FOR_PLAYER + "/v2/Users/Me" + FUNDRAISER_SELECT_FILTER.
     */
    public static final String FUNDRAISER_MY_CONTESTS = "v2/Contests?Filter.PlayerHref=/v2/Users/Me&Filter.Type=Fundraising";
    /**
     * A path suffix with no query, appended to a contest href.
     */
    public static final String CONTESTS_ADDITIONAL = "/AdditionalContent";

    // Leaderboard query keys (GET v2/Feeds/Leaderboard)
    public static final String FILTER_LEADERBOARD_GLOBAL = "Filter.CategoryHref";
    public static final String LEADERBOARD_FILTER_ORGHREF = "Filter.OrganizationHref";
    public static final String LEADERBOARD_CONTEST_FILTER = "Filter.ContestHref";
    public static final String LEADERBOARD_HIGHLIGHT = "Filter.HighlightHref";
    public static final String FILTER_TEAMHREF = "Filter.TeamHref";
    public static final String FILTER_BY_AGE = "Filter.Age";
    public static final String FILTER_BY_MIN_AGE = "Filter.MinAge";
    public static final String FILTER_BY_MAX_AGE = "Filter.MaxAge";
    public static final String FILTER_BY_GENDER = "Filter.Gender";
    public static final String FILTER_START_DATE = "Filter.StartDate";
    public static final String FILTER_END_DATE = "Filter.EndDate";
    public static final String FILTER_LEADERBOARD_ORDER = "OrderBy";
    /**
     * A value for the FILTER_LEADERBOARD_ORDER key. By the same "-" rule it orders by
     * AmountPledged from highest down.
     */
    public static final String FILTER_LEADERBOARD_ANOUNT_PLEDGED = "-AmountPledged";

    // Feeds (FeedItem lists)
    public static final String ACTIVITY_FEED = "v2/Feeds/Activity?Top=5";
    public static final String ACTIVITY_FEED_NEWEST = "v2/Feeds/Activity?Top=5&OrderBy=-Date";
    public static final String ACTIVITY_FEED_OLDEST = "v2/Feeds/Activity?Top=5&OrderBy=Date";
    public static final String ACTIVITY_FEED_CHALLENGES = "v2/Feeds/Activity?Top=5&Filter.Challenge=true";
    public static final String ACTIVITY_FEED_SKILLS = "v2/Feeds/Activity?Top=5&Filter.Skill=true";
    /**
     * The player and team variants end with "=" and take that href appended.
     */
    public static final String ACTIVITY_FEED_BY_PLAYER = "v2/Feeds/Activity?Top=5&Filter.PlayerHref=";
    public static final String ACTIVITY_FEED_BY_TEAM = "v2/Feeds/Activity?Top=5&Filter.TeamHref=";
    public static final String FANS_FEED = "v2/Feeds/Fan/Of?Top=5";
    public static final String FANS_FEED_NEWEST = "v2/Feeds/Fan/Of?Top=5&OrderBy=-Date";
    public static final String FANS_FEED_OLDEST = "v2/Feeds/Fan/Of?Top=5&OrderBy=Date";
    public static final String FANS_FEED_CHALLENGES = "v2/Feeds/Fan/Of?Top=5&Filter.Challenge=true";
    public static final String FANS_FEED_SKILLS = "v2/Feeds/Fan/Of?Top=5&Filter.Skill=true";

    // Fans (FansOfModel lists) and the fan-search map keys (GET v2/Fans/Search/Players)
    public static final String MY_FANS = "v2/Fans/Of/Me";
    /**
     * The _FILTER forms take an OrderBy value and the _SEARCH forms take name text after the final
     * "="; the plain forms have no query.
     */
    public static final String MY_FANS_FILTER = "v2/Fans/Of/Me?OrderBy=";
    public static final String MY_FANS_SEARCH = "v2/Fans/Of/Me?Filter.Name.Contains=";
    public static final String FAN_OF_PLAYERS = "v2/Fans/Of/Players";
    public static final String FAN_OF_PLAYERS_FILTER = "v2/Fans/Of/Players?OrderBy=";
    public static final String FAN_OF_PLAYERS_SEARCH = "v2/Fans/Of/Players?Filter.Name.Contains=";
    /**
     * Parameter names for the fan-search map, with no "=".
     */
    public static final String FILTER_USER_BY_NAME = "Filter.Name.Contains";
    public static final String FILTER_USER_BY_TEAM = "Filter.TeamName.Contains";

    // Head-to-head challenges open to join (FreeStyleJoinModel lists)
    public static final String FREESTYLES_TO_JOIN = "v2/Users/Me/Player/Challenges/Open";
    public static final String FREESTYLES_FILTER_FANS = "v2/Users/Me/Player/Challenges/Open?Filter.Fans=true";
    /**
     * The team size is appended; for example, "2" gives "...Open?Filter.TeamSize=2".
     */
    public static final String FREESTYLES_TO_JOIN_FILTER = "v2/Users/Me/Player/Challenges/Open?Filter.TeamSize=";
}
