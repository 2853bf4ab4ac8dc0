/*
 * Callbacks that report the result of a purchase with its ReceiptData, and deliver the
 * PurchaseOption list for available SKUs.
 */
package solderel.topya.listeners;

import java.util.ArrayList;

import solderel.topya.Model.Product.PurchaseOption;
import solderel.topya.Model.ReceiptData;

public interface PurchaseDone {
    void purchaseCompleted(boolean purchased, ReceiptData receiptData);
    void skuDetails(ArrayList<PurchaseOption> skus);
}
