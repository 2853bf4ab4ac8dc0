/*
 * Flags which breakdowns a contest leaderboard offers (by age, gender or teams), whether pledge
 * totals for the contest and for each player are shown, and which time periods apply. Every flag
 * is false until set.
 */
package solderel.topya.Model.Leaderboards.Contest;

import java.io.Serializable;
import java.util.ArrayList;

public class ContestLeaderboardConfig implements Serializable {

    private boolean age;
    private boolean gender;
    private boolean teams;
    private boolean totalPledgeAmount;
    private boolean playerPledgeAmount;
    /**
     * Periods come from ContestPeriods. The list is null until set, and nothing here prevents the
     * same period from appearing twice.
     */
    private ArrayList<ContestPeriods> periods;

    public ContestLeaderboardConfig() {
    }

    public boolean isAge() {
        return age;
    }

    public void setAge(boolean age) {
        this.age = age;
    }

    public boolean isGender() {
        return gender;
    }

    public void setGender(boolean gender) {
        this.gender = gender;
    }

    public boolean isTeams() {
        return teams;
    }

    public void setTeams(boolean teams) {
        this.teams = teams;
    }

    public boolean isTotalPledgeAmount() {
        return totalPledgeAmount;
    }

    public void setTotalPledgeAmount(boolean totalPledgeAmount) {
        this.totalPledgeAmount = totalPledgeAmount;
    }

    public boolean isPlayerPledgeAmount() {
        return playerPledgeAmount;
    }

    public void setPlayerPledgeAmount(boolean playerPledgeAmount) {
        this.playerPledgeAmount = playerPledgeAmount;
    }

    public ArrayList<ContestPeriods> getPeriods() {
        return periods;
    }

    public void setPeriods(ArrayList<ContestPeriods> periods) {
        this.periods = periods;
    }
}
