/*
 * Links one user to the purchase options offered to them, their recommendation and assignment
 * counts, and a purchase href.
 */
package solderel.topya.Model.Product;

import java.io.Serializable;

import solderel.topya.Model.RecommendationCountsModel;
import solderel.topya.Model.user.User;

public class PurchaseRef implements Serializable{

    /**
     * Has only a getter in this class, so it stays null unless filled by some route other than
     * these methods.
     */
    private PurchaseOptionsModel purchaseOptions;
    private User user;
    private RecommendationCountsModel recommendations;
    private RecommendationCountsModel assignments;
    private String purchaseHref;



    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public RecommendationCountsModel getRecommendations() {
        return recommendations;
    }

    public void setRecommendations(RecommendationCountsModel recommendations) {
        this.recommendations = recommendations;
    }

    public RecommendationCountsModel getAssignments() {
        return assignments;
    }

    public void setAssignments(RecommendationCountsModel assignments) {
        this.assignments = assignments;
    }

    public PurchaseOptionsModel getPurchaseOptions() {
        return purchaseOptions;
    }

    public String getPurchaseHref() {
        return purchaseHref;
    }

    public void setPurchaseHref(String purchaseHref) {
        this.purchaseHref = purchaseHref;
    }
}
