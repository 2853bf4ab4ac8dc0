/*
 * Carries one contest's details for display: text fields, start and end times, a status, stats, a
 * content config and a team id. Every field is a plain get/set pair except the contest id.
 * getContestId derives that id from href instead of storing it, so the two cannot drift apart.
 */
package solderel.topya.Model.Contest;

import java.io.Serializable;

import solderel.topya.Model.Leaderboards.Contest.stats.ContestStats;

public class ContestView implements Serializable {

    private String href;
    private String name;
    private String description;
    private String prizeinfo;
    private String logourl;
    /**
     * Start and end are kept as received, and nothing here parses or checks their format.
     */
    private String start;
    private String end;
    private ContestStatus status;
    private ContestStats stats;
    private ContentConfigView config;
    private String teamId;

    public ContestView() {
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPrizeinfo(String prizeinfo) {
        this.prizeinfo = prizeinfo;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setStatus(ContestStatus status) {
        this.status = status;
    }

    public void setConfig(ContentConfigView config) {
        this.config = config;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getHref() {
        return href;
    }

    /**
     * Returns the last '/'-separated segment of href, so 'x/contests/42' gives '42'. A trailing
     * slash is ignored because String.split drops trailing empty strings. A null href yields an
     * empty string.
     */
    public String getContestId() {
        if (href != null) {
            String[] split = href.split("/");
            return split[split.length-1];
        } else {return "";}
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPrizeinfo() {
        return prizeinfo;
    }

    public String getLogourl() {
        return logourl;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public ContestStatus getStatus() {
        return status;
    }

    public ContentConfigView getConfig() {
        return config;
    }

    public ContestStats getStats() {
        return stats;
    }

    public void setStats(ContestStats stats) {
        this.stats = stats;
    }
}
