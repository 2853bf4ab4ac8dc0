/*
 * Describes how a price is charged: the purchase type, an optional subscription unit and a term
 * length.
 */
package solderel.topya.Model.Product;

import java.io.Serializable;

public class PurchaseOptionsPriceType implements Serializable {

    private PurchaseType purchaseType;
    private SubscriptionUnit subscriptionUnit; //nullable
    private int subscriptionTerm;

    public PurchaseType getPurchaseType() {
        return purchaseType;
    }

    public int getSubscriptionTerm() {


        return subscriptionTerm;
    }

    public SubscriptionUnit getSubscriptionUnit() {
        return subscriptionUnit;
    }

    /**
     * A term of 1 gives the unit's singular text, such as "/MO", and a term of 3 gives "/3 MOS". A
     * term of 0 or less gives "". Any term of 1 or more needs a non-null unit.
     */
    public String getSubscriptionUnitString()
    {
        String plural = "";
        if(getSubscriptionTerm()==1)
        {
            plural = getSubscriptionUnit().toString();
        }else
        if(getSubscriptionTerm()>1)
        {
            plural = "/"+getSubscriptionTerm()+" "+getSubscriptionUnit().getMore();
        }

        return plural;
    }
}
