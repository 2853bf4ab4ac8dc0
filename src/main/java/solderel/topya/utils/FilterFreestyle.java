/*
 * Four freestyle filter values: Active, Pending, Scored and All.
 */
package solderel.topya.utils;

public enum FilterFreestyle {
    Active,
    Pending,
    Scored,
    All
}
