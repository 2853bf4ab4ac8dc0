/*
 * Holds a list of count records, a single summary record and a total count. Each record mixes
 * integer and float tallies with the users who assigned or recommended. Several of its fields map
 * to dotted JSON keys through Gson.
 */
package solderel.topya.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.Model.user.User;

public class RecommendationCountsModel implements Serializable {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public class RecommendationCountClass implements Serializable {
        /**
         * Gson treats the dotted name as one literal key, not a nested path, so the JSON must
         * contain a key spelled exactly this way.
         */
        @SerializedName("organizedTeams.my")
        public int myOrganizedTeams;

        /**
         * Float and int tallies are mixed in this class. Gson fails when it reads a fractional
         * JSON number into an int field, while float fields such as this one accept it.
         */
        public float paths;

        @SerializedName("paths.editable")
        public int editable;

        @SerializedName("organizedTeams.my.recommended")
        public int recommendedOrganizedTeams;

        @SerializedName("players.my")
        public int myPlayers;

        @SerializedName("players.my.recommended")
        public int recommendedPlayers;

        @SerializedName("skills.Ready")
        public float skills;

        @SerializedName("skills.points.sum")
        public float skillsSum;

        public int organizedTeams;

        public float challengeCredits;

        public int players;
        public float teams;

        public User assignedBy;
        public User recommendedBy;
    }

    private ArrayList<RecommendationCountClass> items;

    public ArrayList<RecommendationCountClass> getItems() {
        return items;
    }

    public void setItems(ArrayList<RecommendationCountClass> items) {
        this.items = items;
    }

    private RecommendationCountClass counts;

    public RecommendationCountClass getCounts() {
        return counts;
    }

    public void setCounts(RecommendationCountClass counts) {
        this.counts = counts;
    }
}
