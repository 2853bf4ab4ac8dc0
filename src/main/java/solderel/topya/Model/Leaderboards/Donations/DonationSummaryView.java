/*
 * Carries a pledged amount and a fulfilled amount as floats, both 0 by default.
 */
package solderel.topya.Model.Leaderboards.Donations;

public class DonationSummaryView implements java.io.Serializable {

    private float amountPledged;
    private float amountFulfilled;

    public float getAmountPledged() {
        return amountPledged;
    }

    public float getAmountFulfilled() {
        return amountFulfilled;
    }

    public void setAmountPledged(float amountPledged) {
        this.amountPledged = amountPledged;
    }

    public void setAmountFulfilled(float amountFulfilled) {
        this.amountFulfilled = amountFulfilled;
    }

    @Override
    public String toString() {
        // Uses only the pledged amount and Java's float-to-string conversion, so 25f shows as
        // "$25.0 raised" and the fulfilled amount never appears.
        return "$" + amountPledged + " raised";
    }


}
