package solderel.topya.utils;

/**
 * Account status values; Gson maps them by constant name.
 */
public enum UserStatus {
    Active,
    Terminated
}
