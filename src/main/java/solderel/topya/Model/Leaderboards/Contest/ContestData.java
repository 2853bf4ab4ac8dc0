package solderel.topya.Model.Leaderboards.Contest;

import java.io.Serializable;

/**
 * One contest with its leaderboard settings; fundraising is null for a contest that raises no
 * funds.
 */
public class ContestData implements Serializable {
    private String href;
    private String name;
    private String start;
    private ContestStatus status;
    private ContestFundraisingSummaryView fundraising;
    private ContestLeaderboard leaderboards;

    public String getHref() {
        return href;
    }

    public String getName() {
        return name;
    }

    public String getStart() {
        return start;
    }

    public ContestStatus getStatus() {
        return status;
    }

    public ContestFundraisingSummaryView getFundraising() {
        return fundraising;
    }

    public ContestLeaderboard getLeaderboards() {
        return leaderboards;
    }
}
