/*
 * Notifies that stats changed, passing them as one string.
 */
package solderel.topya.listeners;

public interface StatsChangedListener {
    void onStatsChange(String stats);
}
