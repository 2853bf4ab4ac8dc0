/*
 * Asks for more list items; ListDialogFragment calls it when the last row is visible.
 */
package solderel.topya.listeners;

public interface LoadMoreItemsInTheList {
    void loadMore(String lastPath);
}
