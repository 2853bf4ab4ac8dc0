/*
 * Holds a list of purchase options with a count, and offers getters only.
 */
package solderel.topya.Model.Product;

import java.io.Serializable;
import java.util.ArrayList;

public class PurchaseOptionsModel implements Serializable {

    private ArrayList<PurchaseOption> items;
    private int count;


    public ArrayList<PurchaseOption> getItems() {
        return items;
    }

    public int getCount() {
        return count;
    }
}
