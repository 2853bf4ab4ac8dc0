/*
 * Describes how a contest takes pledges: the currency, which pledge styles are allowed, and
 * suggested amounts to offer. ContestFundraisingSummaryView holds one as its config. Every field
 * is a plain get/set pair, and each flag is false until set.
 */
package solderel.topya.Model.Leaderboards.Contest;

import java.io.Serializable;
import java.util.ArrayList;

public class ContestFundraisingConfigView implements Serializable {

    /**
     * The currency is stored as a plain string, and nothing here checks it against any list of
     * currencies.
     */
    private String currency;
    private boolean pledgePerPoint;
    private boolean pledgePerVideo;
    private boolean pledgeFlat;
    private boolean pledgeMax;
    /**
     * Both suggestion lists start null rather than empty until their setters run, so callers must
     * check them before iterating.
     */
    private ArrayList<Float> suggestedUnitAmounts;
    private ArrayList<Float> suggestedFixedAmounts;

    public String getCurrency() {
        return currency;
    }

    public boolean isPledgePerPoint() {
        return pledgePerPoint;
    }

    public boolean isPledgePerVideo() {
        return pledgePerVideo;
    }

    public boolean isPledgeFlat() {
        return pledgeFlat;
    }

    public boolean isPledgeMax() {
        return pledgeMax;
    }

    public ArrayList<Float> getSuggestedFixedAmounts() {
        return suggestedFixedAmounts;
    }

    public ArrayList<Float> getSuggestedUnitAmounts() {
        return suggestedUnitAmounts;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setPledgePerPoint(boolean pledgePerPoint) {
        this.pledgePerPoint = pledgePerPoint;
    }

    public void setPledgePerVideo(boolean pledgePerVideo) {
        this.pledgePerVideo = pledgePerVideo;
    }

    public void setPledgeFlat(boolean pledgeFlat) {
        this.pledgeFlat = pledgeFlat;
    }

    public void setPledgeMax(boolean pledgeMax) {
        this.pledgeMax = pledgeMax;
    }

    public void setSuggestedFixedAmounts(ArrayList<Float> suggestedFixedAmounts) {
        this.suggestedFixedAmounts = suggestedFixedAmounts;
    }

    public void setSuggestedUnitAmounts(ArrayList<Float> suggestedUnitAmounts) {
        this.suggestedUnitAmounts = suggestedUnitAmounts;
    }
}
