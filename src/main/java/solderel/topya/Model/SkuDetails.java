package solderel.topya.Model;

/**
 * The store's details for one SKU (an item of DETAILS_LIST): its id and its formatted price.
 */
public class SkuDetails {
    private String productId;
    private String price;

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }
}
