package solderel.topya.Model;

import java.io.Serializable;

/**
 * Filters of a leaderboard page; links.team is the team list for the leaderboard.
 */
public class LeaderboardItemFilter implements Serializable {
    private Links links;

    public Links getLinks() {
        return links;
    }
}
