/*
 * Represents one row of a player leaderboard: the player's rank, user, badges, skill points and
 * donation summary, plus a Bitmap the app can attach. PlayerLeaderBoardItem collects these rows in
 * its items list.
 */
package solderel.topya.Model.Leaderboards;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.Model.Leaderboards.Donations.DonationSummaryView;
import solderel.topya.Model.user.User;
import solderel.topya.Model.user.badge.Badge;

public class PlayerLeaderBoardData implements Serializable {

    private int rank;
    private User user;
    private BadgesData badges;
    private int skillPoints;

    public DonationSummaryView getDonations() {
        return donations;
    }

    private DonationSummaryView donations;

    /**
     * The bitmap is null until setTempBitmap is called, and no other member reads or writes it.
     */
    private Bitmap tempBitmap;

    public PlayerLeaderBoardData() {
    }

    public Bitmap getTempBitmap() {
        return tempBitmap;
    }

    public void setTempBitmap(Bitmap tempBitmap) {
        this.tempBitmap = tempBitmap;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public BadgesData getBadges() {
        return badges;
    }

    public void setBadges(BadgesData badges) {
        this.badges = badges;
    }

    public int getSkillPoints() {
        return skillPoints;
    }

    public void setSkillPoints(int skillPoints) {
        this.skillPoints = skillPoints;
    }

    public void setDonations(DonationSummaryView donations) {
        this.donations = donations;
    }

    /**
     * Badge block of a row, whose count and badge list are public fields read directly with no
     * accessors. Because it is an inner class, each instance belongs to a PlayerLeaderBoardData.
     */
    public class BadgesData implements Serializable {
        public int count;
        public ArrayList<Badge> items;
    }

}
