/*
 * Lists the four kinds of purchase a price type can carry.
 */
package solderel.topya.Model.Product;

import java.io.Serializable;

public enum  PurchaseType implements Serializable {
    Unavailable,
    Consumable,
    NonRecurring,
    Recurring
}
