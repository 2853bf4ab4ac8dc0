/*
 * Four gender values, with Unknown first.
 */
package solderel.topya.utils;

public enum Gender {
    Unknown,
    Boy,
    Girl,
    CoEd
}
