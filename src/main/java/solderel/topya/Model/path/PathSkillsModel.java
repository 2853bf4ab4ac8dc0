/*
 * Holds one page of path skill items together with a total count, the filters, recommendation
 * counts and a next-page marker. count is stored apart from items, and nothing here keeps it equal
 * to items.size(). Getters hand back the stored references, including a null list.
 */
package solderel.topya.Model.path;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.Model.FilterModel;
import solderel.topya.Model.RecommendationCountsModel;
import solderel.topya.data.NextPageObject;

public class PathSkillsModel implements Serializable {
    private int count;
    private FilterModel filters;
    private RecommendationCountsModel.RecommendationCountClass counts;
    /**
     * Serves as PathItem.products and PathSkillsItem.lineItems, which lets item lists nest inside
     * paths.
     */
    private ArrayList<PathSkillsItem> items;
    private NextPageObject page;


    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<PathSkillsItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<PathSkillsItem> items) {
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

    public void setFilters(FilterModel filters) {
        this.filters = filters;
    }


    public RecommendationCountsModel.RecommendationCountClass getCounts() {
        return counts;
    }

    public void setCounts(RecommendationCountsModel.RecommendationCountClass counts) {
        this.counts = counts;
    }

}
