/*
 * Holds one decoded page of store products with the list's filters and a map from user href to a
 * per-user count. Items and page can be replaced; filters and counts are read-only.
 */
package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import solderel.topya.Model.Product.ProductsAvailableModelClass;
import solderel.topya.data.NextPageObject;

/**
 * One page of store products, with the list's filters and per-user counts (user href to count).
 */
public class RecommendationModel implements Serializable {
    private int count;
    private ArrayList<ProductsAvailableModelClass> items = new ArrayList<>();
    private NextPageObject page;
    private FilterModel filters;
    /**
     * Keyed by user href; it stays null if the body has no counts, since it has no initial value.
     */
    private HashMap<String, Integer> counts;

    /**
     * An explicit no-arg constructor lets a decoder such as Gson create the object with field
     * initializers run, so items starts as an empty list.
     */
    public RecommendationModel() {
    }

    public ArrayList<ProductsAvailableModelClass> getItems() {
        return items;
    }

    public void setItems(ArrayList<ProductsAvailableModelClass> items) {
        this.items = items;
    }

    public NextPageObject getPage() {
        return page;
    }

    public void setPage(NextPageObject page) {
        this.page = page;
    }

    public FilterModel getFilters() {
        return filters;
    }

    public HashMap<String, Integer> getCounts() {
        return counts;
    }
}
