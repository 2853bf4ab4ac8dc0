/*
 * Possible states of a friendly, from pending referee approval through voting to ended.
 */
package solderel.topya.Modules.player.freestyle;

public enum FriendlyStatus {

    Unknown,
    PendingRefereeApproval,
    RefereeDenied,
    ReadyForChallenger,
    InProgress,
    ReadyToBeJudged,
    OpenForVoting,
    Ended
}
