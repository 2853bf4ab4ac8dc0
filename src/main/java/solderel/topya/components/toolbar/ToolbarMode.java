/*
 * Modes that setupToolbar uses to pick a toolbar layout, or to hide it.
 */
package solderel.topya.components.toolbar;

public enum ToolbarMode {
    HOME_PLAYER, HOME_COACH, HOME_PARENT, SIMPLE, NOTIFICATIONS, LEADERBOARD, HIDDEN
}
