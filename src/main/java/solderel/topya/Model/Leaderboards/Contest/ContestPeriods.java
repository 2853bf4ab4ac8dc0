/*
 * Three time spans that ContestLeaderboardConfig lists in its periods field.
 */
package solderel.topya.Model.Leaderboards.Contest;

public enum  ContestPeriods {
    Full,
    Week,
    Month
}
