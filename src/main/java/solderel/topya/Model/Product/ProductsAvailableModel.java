/*
 * Holds one page of available products: the product list, a count, and a page object for moving to
 * the next page.
 */
package solderel.topya.Model.Product;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.data.NextPageObject;

public class ProductsAvailableModel implements Serializable {


    /**
     * Set separately from items and never checked against items.size(), so the two can disagree.
     */
    private int count;
    private ArrayList<ProductsAvailableModelClass> items;
    private NextPageObject page;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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
}
