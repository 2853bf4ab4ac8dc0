/*
 * Defines three stream status values, with no behaviour of their own.
 */
package solderel.topya.Modules.parent.my_kids;

public enum StreamStatus {
    Allowed,
    PlayerRestricted,
    AdminRestricted
}
