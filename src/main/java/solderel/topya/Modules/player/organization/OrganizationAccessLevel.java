/*
 * Access levels on an organization; SearchOrganization sends JoinAsPlayer's name as its
 * Filter.Access search value.
 */
package solderel.topya.Modules.player.organization;

public enum OrganizationAccessLevel {

    Edit ,
    ManageMembers,
    CreateTeams,
    EditTeams,
    CreatePaths,
    EditPaths,
    JoinAsPlayer,
    JoinAsCoach,
    JoinAsSponsor
}
