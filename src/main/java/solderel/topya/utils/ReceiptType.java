package solderel.topya.utils;

/**
 * Store that issued a purchase receipt; sent by name in the order path.
 */
public enum ReceiptType {
    GooglePlay
}
