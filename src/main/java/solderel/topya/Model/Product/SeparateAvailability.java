/*
 * Three availability states, with no data or behavior beyond the constants.
 */
package solderel.topya.Model.Product;

public enum SeparateAvailability{
    Available,
    Purchased,
    NotAvailable
}
