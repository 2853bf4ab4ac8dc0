/*
 * Holds one page of highlight skill entries with a next-page pointer, an isFromReel flag and a
 * filter tree. The filter nests three types: FilterClass holds a ValuesClass, whose path list
 * holds PathItemClass entries, each a key paired with a value.
 */
package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.data.HighLightsSkillData;
import solderel.topya.data.NextPageObject;

public class HighLightsSkills implements Serializable {
    /**
     * Starts false and changes only through setFromReel.
     */
    private boolean isFromReel;

    public boolean isFromReel() {
        return isFromReel;
    }

    public void setFromReel(boolean fromReel) {
        isFromReel = fromReel;
    }

    private ArrayList<HighLightsSkillData> items;

    public ArrayList<HighLightsSkillData> getItems() {
        return items;
    }

    public void setItems(ArrayList<HighLightsSkillData> items) {
        this.items = items;
    }

    private NextPageObject page;

    public NextPageObject getPage() {
        return page;
    }

    public void setPage(NextPageObject page) {
        this.page = page;
    }

    /**
     * This is a non-static inner class, so each instance is bound to an enclosing HighLightsSkills
     * object, and so are ValuesClass and PathItemClass below.
     */
    public class FilterClass implements Serializable {
        public ValuesClass values;
    }

    public class ValuesClass implements Serializable {
        public ArrayList<PathItemClass> path;
    }

    public class PathItemClass implements Serializable {
        public String key;
        public String value;
    }

    private FilterClass filters;

    public FilterClass getFilters() {
        return filters;
    }

    public void setFilters(FilterClass filters) {
        this.filters = filters;
    }
}
