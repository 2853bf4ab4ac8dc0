/*
 * Time units for subscriptions, each carrying a singular price suffix and a plural abbreviation.
 */
package solderel.topya.Model.Product;

import java.io.Serializable;

public enum SubscriptionUnit implements Serializable {
    Days("/DAY", "DAYS"),
    Weeks("/WK", "WKS"),
    Months("/MO", "MOS"),
    Years("/YR", "YRS");

    private String one = "";
    private String more = "";

    private SubscriptionUnit(String one, String more)
    {
        this.one = one;
        this.more = more;
    }

    public String getMore() {
        return more;
    }

    /**
     * Returns the singular suffix, such as "/MO", which is used for a term of 1. Longer terms use
     * getMore instead.
     */
    @Override
    public String toString() {
        return one;
    }
}
