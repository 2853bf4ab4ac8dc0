package solderel.topya.Modules.coach.my_teams.contest;

import java.util.Date;

/**
 * Request body for creating or updating a team contest: its name and its start and end dates.
 */
public class TeamContestUpdate {
    private String name;
    private Date start;
    private Date end;

    public void setName(String name) {
        this.name = name;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public void setEnd(Date end) {
        this.end = end;
    }
}
