package solderel.topya.components.footerAdapter;

/**
 * What the list footer says while a page loads: nothing, "taking longer than usual", or the
 * timeout message with a retry button.
 */
public enum TimeoutMessageType {
    NONE, PRE_TIMEOUT, TIMEOUT
}
