/*
 * Wraps one page of ProductObject items with aggregate counts, a next-page pointer and a total
 * count. ProductObject can itself hold a MyProductModel, so the two types nest inside each other.
 */
package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.data.NextPageObject;

public class MyProductModel implements Serializable {

    private ArrayList<ProductObject> items;

    public ArrayList<ProductObject> getItems() {
        return items;
    }

    public void setItems(ArrayList<ProductObject> items) {
        this.items = items;
    }

    private RecommendationCountsModel.RecommendationCountClass counts;

    public RecommendationCountsModel.RecommendationCountClass getCounts() {
        return counts;
    }

    public void setCounts(RecommendationCountsModel.RecommendationCountClass counts) {
        this.counts = counts;
    }

    private NextPageObject page;

    public NextPageObject getPage() {
        return page;
    }

    public void setPage(NextPageObject page) {
        this.page = page;
    }

    /**
     * Set apart from items, so it need not equal items.size().
     */
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
