/*
 * Carries a team href and a user href for a product recommendation update.
 */
package solderel.topya.Model;

import java.io.Serializable;

public class ProductRecommendationUpdate implements Serializable {

    /**
     * Both start empty, so the getters return "" instead of null until set.
     */
    private String TeamHref = "";
    private String UserHref = "";

    public String getTeamHref() {
        return TeamHref;
    }

    public void setTeamHref(String teamHref) {
        TeamHref = teamHref;
    }

    public String getUserHref() {
        return UserHref;
    }

    public void setUserHref(String userHref) {
        UserHref = userHref;
    }
}
