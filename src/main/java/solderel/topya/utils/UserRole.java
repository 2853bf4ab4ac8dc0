package solderel.topya.utils;

/**
 * Role names as the server sends them; DeepLinkHandler compares role strings with name().
 */
public enum UserRole {
    Player,
    Sponsor,
    Coach,
    ClubAdmin
}
