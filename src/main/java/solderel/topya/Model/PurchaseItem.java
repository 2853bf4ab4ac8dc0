package solderel.topya.Model;

/**
 * The store's purchase data for one buy (INAPP_PURCHASE_DATA): 0 purchased, 1 canceled,
 * 2 refunded.
 */
public class PurchaseItem {
    private int purchaseState;
    private String purchaseToken;

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
