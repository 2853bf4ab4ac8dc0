/*
 * Lists the states a path's availability to the player can take.
 */
package solderel.topya.Model.Skills.Player;

public enum PathAvailability {
    Unknown,
    Available,
    MissingDependency,
    RequiresPurchase,
    ForTrial,
    Expired
}
