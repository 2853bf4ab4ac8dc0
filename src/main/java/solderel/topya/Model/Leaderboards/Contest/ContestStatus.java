/*
 * A second copy of the three contest states, kept in the leaderboard package.
 */
package solderel.topya.Model.Leaderboards.Contest;

public enum ContestStatus {

    Pending,
    Active,
    Complete
}
