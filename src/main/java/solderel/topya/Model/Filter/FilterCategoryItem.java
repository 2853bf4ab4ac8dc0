package solderel.topya.Model.Filter;

import java.io.Serializable;

/**
 * A filter choice (a category, a sort order, a difficulty) with its sub-choices in children.
 * href is the query part it adds; selected is list state only.
 */
public class FilterCategoryItem implements Serializable {
    transient private boolean selected = false;
    private String href;
    private String name;
    private FilterCategoryChildren children;

    public FilterCategoryItem() {
    }

    public FilterCategoryItem(String href, String name, FilterCategoryChildren children, boolean selected) {
        this.href = href;
        this.name = name;
        this.children = children;
        this.selected = selected;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getName() {
        return name;
    }

    public FilterCategoryChildren getChildren() {
        return children;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The name is the group title the list shows.
     */
    @Override
    public String toString() {
        return name;
    }
}
