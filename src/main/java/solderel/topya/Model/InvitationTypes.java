/*
 * Enumerates five invitation kinds, from organized team to player.
 */
package solderel.topya.Model;

public enum InvitationTypes {
    OrganizedTeam,
    Club,
    Partner,
    Sponsor,
    Player
}
