/*
 * Holds a contest leaderboard's ContestLeaderboardConfig, which says which breakdowns and periods
 * apply; config is null until set.
 */
package solderel.topya.Model.Leaderboards.Contest;

import java.io.Serializable;

public class ContestLeaderboard implements Serializable {

    private ContestLeaderboardConfig config;

    public ContestLeaderboard() {
    }

    public ContestLeaderboardConfig getConfig() {
        return config;
    }

    public void setConfig(ContestLeaderboardConfig config) {
        this.config = config;
    }
}
