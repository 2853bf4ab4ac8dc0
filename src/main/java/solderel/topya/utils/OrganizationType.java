package solderel.topya.utils;

/**
 * Organization kinds; Gson maps them by constant name.
 */
public enum OrganizationType {
    OrganizedClub,
    InformalClub
}
