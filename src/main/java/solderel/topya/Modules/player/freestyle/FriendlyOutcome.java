/*
 * Possible results of a friendly: a team win, draw, cancellation, forfeit or unknown.
 */
package solderel.topya.Modules.player.freestyle;

public enum FriendlyOutcome {
    Unknown,
    HomeTeamWon,
    AwayTeamWon,
    Draw,
    Canceled,
    Forfeit
}
