/*
 * Reports the product and purchase option chosen, and whether the user chose to buy.
 */
package solderel.topya.listeners;

import solderel.topya.Model.Product.ProductsAvailableModelClass;
import solderel.topya.Model.Product.PurchaseOption;

public interface ProductBuyClickListener {
    public void setProduct(ProductsAvailableModelClass product, PurchaseOption purchaseOption, boolean buy);
}
