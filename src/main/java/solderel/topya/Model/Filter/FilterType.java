/*
 * Names the eight kinds of filter this model distinguishes.
 */
package solderel.topya.Model.Filter;

public enum FilterType {
    ORGANISATION,
    TEAM,
    CONTEST,
    GLOBAL,
    CATEGORY,
    AGE,
    GENDER,
    FUNDRAISING,
}
