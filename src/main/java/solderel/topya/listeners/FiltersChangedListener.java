package solderel.topya.listeners;

import java.util.HashMap;

/**
 * Each change delivers the whole map of filters in use, not only the changed entry.
 */
public interface FiltersChangedListener {
    /**
     * Called when one of the filters changes
     * @param type This is the type of the search
     * @param filters This is a hashmap of all the filters used with the key being the id of the filter
     */
    void onFiltersChange(final int type, final HashMap<String, String> filters);
}
