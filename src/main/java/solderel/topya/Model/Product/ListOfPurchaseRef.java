/*
 * Wraps a list of purchase references together with a count.
 */
package solderel.topya.Model.Product;

import java.io.Serializable;
import java.util.ArrayList;

public class ListOfPurchaseRef implements Serializable {



    private ArrayList<PurchaseRef> items;

    /**
     * Has no setter in this class, so it keeps its default 0 unless filled by some route other
     * than these methods.
     */
    private int count;

    public ArrayList<PurchaseRef> getItems() {
        return items;
    }

    public void setItems(ArrayList<PurchaseRef> items) {
        this.items = items;
    }

    public int getCount() {
        return count;
    }



}
