/*
 * Serializable record of one challenge between a home team and an away team, holding its status,
 * outcome, turn, timing strings, vote count and links. Most members only store and return values.
 * The three ...HrefId methods derive an identifier by taking the last slash-separated segment of
 * href or playerChallengeHref, and return an empty string when that link is null. One constructor
 * leaves every field at its default and the other sets only the name.
 */
package solderel.topya.Model;

import java.io.Serializable;

import solderel.topya.Modules.player.freestyle.FriendlyOutcome;
import solderel.topya.Modules.player.freestyle.FriendlyStatus;
import solderel.topya.data.PlayerHighlightsChallengeData.AwayTeamClass;
import solderel.topya.data.PlayerHighlightsChallengeData.HomeTeamClass;

public class ChallengeClass implements Serializable {

    private boolean canClose;
    /**
     * deadline, started, scored, ended and publishOn are all kept as raw strings, and nothing in
     * this class parses them.
     */
    private String deadline;
    private String name;
    private AwayTeamClass awayTeam;
    private HomeTeamClass homeTeam;
    private FriendlyOutcome outcome;
    private String description;
    private FriendlyStatus status;
    private String started;
    private String scored;
    private String grouping;
    private String ended;
    private String href;
    private FriendlyTurn turn;
    /**
     * A primitive int, so it reads 0 rather than null when it was never set.
     */
    private int totalVotes;
    /**
     * vsImageUrl and publishOn have getters but no setters in this class, so no method here
     * assigns them.
     */
    private String vsImageUrl;
    private String publishOn;
    private String playerChallengeHref;
    private String playerOnTeam;


    public boolean isCanClose() {
        return canClose;
    }

    public void setCanClose(boolean canClose) {
        this.canClose = canClose;
    }

    public String getVsImageUrl() {
        return vsImageUrl;
    }

    public String getPublishOn() {
        return publishOn;
    }

    public String getPlayerOnTeam() {
        return playerOnTeam;
    }

    public void setPlayerOnTeam(String playerOnTeam) {
        this.playerOnTeam = playerOnTeam;
    }

    public String getPlayerChallengeHref() {
        return playerChallengeHref;
    }

    public void setPlayerChallengeHref(String playerChallengeHref) {
        this.playerChallengeHref = playerChallengeHref;
    }

    public HomeTeamClass getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(HomeTeamClass homeTeam) {
        this.homeTeam = homeTeam;
    }

    public AwayTeamClass getAwayTeam() {
        return awayTeam;
    }

    public void setAwayTeam(AwayTeamClass awayTeam) {
        this.awayTeam = awayTeam;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public FriendlyStatus getStatus() {
        return status;
    }

    public void setStatus(FriendlyStatus status) {
        this.status = status;
    }

    public FriendlyOutcome getOutcome() {
        return outcome;
    }

    public void setOutcome(FriendlyOutcome outcome) {
        this.outcome = outcome;
    }

    public String getStarted() {
        return started;
    }

    public void setStarted(String started) {
        this.started = started;
    }

    public String getScored() {
        return scored;
    }

    public void setScored(String scored) {
        this.scored = scored;
    }

    public String getGrouping() {
        return grouping;
    }

    public void setGrouping(String grouping) {
        this.grouping = grouping;
    }

    public String getEnded() {
        return ended;
    }

    public void setEnded(String ended) {
        this.ended = ended;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public FriendlyTurn getTurn() {
        return turn;
    }

    public void setTurn(FriendlyTurn turn) {
        this.turn = turn;
    }

    public int getTotalVotes() {
        return totalVotes;
    }

    public void setTotalVotes(int totalVotes) {
        this.totalVotes = totalVotes;
    }

    /**
     * Returns the text after the last slash of playerChallengeHref, so ".../challenges/42" gives
     * "42". String.split drops trailing empty strings, so ".../challenges/42/" also gives "42". A
     * null link gives "".
     */
    public String getChallengeHrefId() {
        if (playerChallengeHref != null) {
            String[] array = playerChallengeHref.split("/");
            return array[array.length - 1];
        } else {
            return "";
        }


    }

    /**
     * Applies the same last-segment rule to href: a null href gives "", and an href with no slash
     * is returned whole.
     */
    public String getHrefId() {
        if (href != null) {
            String[] array = href.split("/");
            return array[array.length - 1];
        } else {
            return "";
        }
    }

    /**
     * Reads the same field with the same split as getChallengeHrefId, so the two methods always
     * return the same value.
     */
    public String getplayerChallengeHrefId() {
        if (playerChallengeHref != null) {
            String[] array = playerChallengeHref.split("/");
            return array[array.length - 1];
        } else {
            return "";
        }
    }

    /**
     * Sets only name; every other field stays null, false or 0.
     */
    public ChallengeClass(String name) {
        this.name = name;
    }

    public ChallengeClass() {
    }
}
