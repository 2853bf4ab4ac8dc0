/*
 * Holds one contest's statistics for a player: three plain counters with getters and setters, and
 * three nested summaries for challenges, donations and skills. The counters start at 0. The nested
 * references stay null until their setters run. Because the class is Serializable, Java
 * serialization also needs every non-null nested object to be serializable.
 */
package solderel.topya.Model.Leaderboards.Contest.stats;

import java.io.Serializable;

import solderel.topya.Model.Leaderboards.Donations.DonationSummaryView;
import solderel.topya.Model.user.PlayerDetailsClass;

public class ContestStats implements Serializable {


    private int count;

    private int points;

    private int inProgress;

    //challenges
    private PlayerDetailsClass.ChallengeStatsObject challenges;

    //donations
    private DonationSummaryView donations;

    //skills
    private PlayerDetailsClass.StatsSummary skills;

    /**
     * Returns null until setDonations has been called, so callers must check before reading
     * amounts.
     */
    public DonationSummaryView getDonations() {
        return donations;
    }

    public PlayerDetailsClass.ChallengeStatsObject getChallenges() {
        return challenges;
    }

    public PlayerDetailsClass.StatsSummary getSkills() {
        return skills;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getInProgress() {
        return inProgress;
    }

    public void setInProgress(int inProgress) {
        this.inProgress = inProgress;
    }

    public void setDonations(DonationSummaryView donations) {
        this.donations = donations;
    }

    public void setChallenges(PlayerDetailsClass.ChallengeStatsObject challenges) {
        this.challenges = challenges;
    }

    public void setSkills(PlayerDetailsClass.StatsSummary skills) {
        this.skills = skills;
    }
}
