/*
 * Serializable pair of filter values, held as a CategoriesModel, and a Links object; the class
 * only stores and returns them.
 */
package solderel.topya.Model;

import java.io.Serializable;

public class FilterModel implements Serializable {
    private CategoriesModel values;
    private Links links;

    public CategoriesModel getValues() {
        return values;
    }

    public void setValues(CategoriesModel values) {
        this.values = values;
    }

    public Links getLinks() {
        return links;
    }

    public void setLinks(Links links) {
        this.links = links;
    }

}
