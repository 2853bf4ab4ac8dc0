/*
 * Three turn states held in ChallengeClass.turn: neither team, the home team or the away team.
 */
package solderel.topya.Model;

public enum FriendlyTurn {
    Neither,
    HomeTeam,
    AwayTeam
}
