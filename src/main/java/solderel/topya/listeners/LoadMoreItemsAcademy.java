/*
 * Asks for more items for a search and hands over the WhatsNextChildAdapter to fill.
 */
package solderel.topya.listeners;

import solderel.topya.Modules.WhatsNext.WhatsNextChildAdapter;

public interface LoadMoreItemsAcademy {
    void loadMore(String search, WhatsNextChildAdapter whatsNextChildAdapter);
}
