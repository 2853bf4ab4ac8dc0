/*
 * Checks a team's page against a fresh server: its skills and their stats per period, the contests
 * tab with the running contest, its leaderboard and the past contests, and the players tab with
 * search and invitation reminders. Two tests add eleven records before opening the page and scroll
 * to the end. They read the adapter's private list to prove that each record loads exactly once
 * across pages. Row texts come from Coach.rows, so many assertions compare positions, such as a
 * player before or after an "Inactive Players" header.
 */
package solderel.topya.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import solderel.topya.AppDriver;
import solderel.topya.R;
import standin.ApiServer;
import standin.Json;

/** A team's page: its skills, its stats by period, its contests with their board, its players and invitations. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TeamPageTest {
    /**
     * JUnit makes a new instance per test, so each test has its own driver.
     */
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
    }

    private String text(int id) {
        // findViewById returns the first matching view in the list, and the cast fails if it is
        // not a TextView.
        return ((TextView) ((RecyclerView) app.view(R.id.my_recycler_view)).findViewById(id)).getText().toString();
    }

    /** The list of the PLAYERS tab. */
    private RecyclerView players() {
        // The search starts two levels above the Joined header, so the list found is the one
        // beside that header and not another my_recycler_view on the page.
        return ((View) app.view(R.id.textJoined).getParent().getParent()).findViewById(R.id.my_recycler_view);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void skillsAndStatsByPeriodComeFromThePlayersActivity() {
        Coach.team(app, "casey", "secret3", "Riverside U12 Boys");
        assertTrue(app.texts().toString(), app.texts().contains("First Touch") && app.texts().contains("Passing Basics"));
        assertTrue(app.texts().toString(), app.texts().contains("Coach Casey assigned this to you:"));

        app.click(R.id.stats);
        // The default period counts two skills, one of them assigned by the coach, and one
        // freestyle challenge.
        assertEquals("2", text(R.id.all_skills_count));
        assertEquals("1", text(R.id.coach_skills_count));
        assertEquals("1", text(R.id.freestyle_challenges_count));
        List<String> rows = Coach.rows(app.view(R.id.my_recycler_view));
        // Liam is active this week, so he comes before the inactive header; Ethan comes after it.
        assertTrue(rows.toString(), rows.indexOf("Liam Carter") < rows.indexOf("Inactive Players This Week"));
        assertTrue(rows.toString(), rows.contains("70") && rows.contains("1-0-0"));
        assertTrue(rows.toString(), rows.indexOf("Ethan Price") > rows.indexOf("Inactive Players This Week"));

        app.clickText("This Month");
        // This Month widens the counts to three skills and two by the coach, and Ethan moves above
        // his header.
        assertEquals("3", text(R.id.all_skills_count));
        assertEquals("2", text(R.id.coach_skills_count));
        rows = Coach.rows(app.view(R.id.my_recycler_view));
        assertTrue(rows.toString(), rows.indexOf("Ethan Price") < rows.indexOf("Inactive Players This Month"));
        app.clickText("All Time");
        assertEquals("2", text(R.id.freestyle_challenges_count));
        rows = Coach.rows(app.view(R.id.my_recycler_view));
        // Over All Time, Lucas counts as active.
        assertTrue(rows.toString(), rows.indexOf("Lucas Ward") < rows.indexOf("Inactive Players All Time"));
    }

    @Test
    public void aTeamsSkillsPageInOnce() throws Exception {
        // Each added path links to team 1102 as assigned by user 3.
        JsonObject ref = Json.obj("href", "/v2/Organizations/Teams/1102", "assignedBy", "/v2/Users/3");
        for (int i = 1; i <= 11; i++) {
            JsonArray teams = new JsonArray();
            // A deep copy gives each path its own team entry, since JsonArray.add keeps the object
            // it is given.
            teams.add(ref.deepCopy());
            // Adds paths 1151 to 1161, named Drill 1 to Drill 11.
            server.db.table("paths").add(Json.obj("href", "/v2/Paths/" + (1150 + i), "name", "Drill " + i,
                    "skills", Json.obj("count", 2), "teams", Json.obj("count", 1, "items", teams)));
        }
        Coach.team(app, "casey", "secret3", "Riverside U10 Girls");
        RecyclerView list = app.view(R.id.my_recycler_view);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle();
        List<String> names = new ArrayList<>();
        for (Object p : ((solderel.topya.Model.path.PathSkillsModel) field(list.getAdapter(), "pathSkillsModel")).getItems())
            names.add(((solderel.topya.Model.path.PathSkillsItem) p).getPath().getName());
        // 12 is the eleven added paths plus the one already linked to this team, each loaded once.
        assertEquals(names.toString(), 12, names.size());
        assertEquals(names.toString(), 12, new HashSet<>(names).size());
    }

    @Test
    public void contestsShowTheRunningOneItsBoardAndThePastOnes() {
        // a contest planned for later does not hide the one running now
        server.db.table("teamContests").add(Json.obj("href", "/v2/Organizations/Teams/1101/Contests/1150", "team", "/v2/Organizations/Teams/1101",
                "name", "Winter Cup", "start", java.time.LocalDate.now().plusDays(20) + "T00:00:00", "end", java.time.LocalDate.now().plusDays(30) + "T23:59:59"));
        Coach.team(app, "casey", "secret3", "Riverside U12 Boys");
        app.click(R.id.txtContests);
        List<String> rows = Coach.rows(app.view(R.id.my_recycler_view));
        // Summer Challenge, the running contest, is shown first even though Winter Cup starts
        // later.
        assertEquals(rows.toString(), "Summer Challenge", rows.get(0));
        // The running contest offers Edit, and its counts 2, 1 and 3 are shown.
        assertTrue(rows.toString(), rows.containsAll(List.of("Edit", "2", "1", "3")));
        // the board: Liam leads with 70 points between the contest's dates
        assertEquals(List.of("1", "liam", "1", "70"), rows.subList(rows.indexOf("Leaderboard") + 1, rows.indexOf("Leaderboard") + 5));

        // A second tap on the tab opens a dialog listing the team's contests.
        app.click(R.id.txtContests);
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().containsAll(List.of("Spring Skills Cup", "Summer Challenge", "Winter Cup")));
        app.clickText("Spring Skills Cup");
        rows = Coach.rows(app.view(R.id.my_recycler_view));
        assertEquals("Spring Skills Cup", rows.get(0));
        assertFalse("an ended contest can't be edited", rows.contains("Edit"));
        // The ended contest shows its own board, led by Ethan with 20 points.
        assertEquals(List.of("1", "ethan", "1", "20"), rows.subList(rows.indexOf("Leaderboard") + 1, rows.indexOf("Leaderboard") + 5));
    }

    @Test
    public void thePastContestsPageInOnce() {
        // Cup i runs from 300-20i to 290-20i days ago; for example, Cup 1 runs from 280 to 270
        // days ago and Cup 11 from 80 to 70 days ago, so all eleven have ended and none overlap.
        for (int i = 1; i <= 11; i++)
            server.db.table("teamContests").add(Json.obj("href", "/v2/Organizations/Teams/1101/Contests/" + (1150 + i), "team", "/v2/Organizations/Teams/1101",
                    "name", "Cup " + i, "start", java.time.LocalDate.now().minusDays(300 - 20 * i) + "T00:00:00",
                    "end", java.time.LocalDate.now().minusDays(290 - 20 * i) + "T23:59:59"));
        Coach.team(app, "casey", "secret3", "Riverside U12 Boys");
        app.click(R.id.txtContests);
        // The second tap opens the contests dialog, whose list is read below.
        app.click(R.id.txtContests);
        RecyclerView list = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.contestsRecycler);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle();
        List<String> names = new ArrayList<>();
        for (solderel.topya.Model.Contest.ContestView c : ((solderel.topya.Model.Contest.ContestData) field(list.getAdapter(), "contests")).getItems())
            names.add(c.getName());
        // 13 is the eleven added cups plus Spring Skills Cup and Summer Challenge, each listed
        // once.
        assertEquals(names.toString(), 13, names.size());
        assertEquals(names.toString(), 13, new HashSet<>(names).size());
    }

    @Test
    public void playersAndInvitationsSearchAndRemind() {
        Coach.team(app, "casey", "secret3", "Riverside U12 Boys");
        app.clickText("PLAYERS");
        assertTrue(app.texts().toString(), app.texts().contains("Joined (12)"));
        RecyclerView list = players();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle();
        // The 13 items are 12 players plus one footer row.
        assertEquals("12 players and the footer", 13, list.getAdapter().getItemCount());

        android.widget.EditText search = ((View) app.view(R.id.textJoined).getParent().getParent()).findViewById(R.id.search_edit_text);
        // "Lia" matches only Liam Carter, leaving one player row and the footer.
        search.setText("Lia");
        app.settle();
        assertEquals(List.of("1", "Liam Carter", "liam"), Coach.rows(players()).subList(0, 3));
        assertEquals(2, players().getAdapter().getItemCount());
        // Clearing the search brings all 13 items back.
        search.setText("");
        app.settle();
        assertEquals(13, players().getAdapter().getItemCount());

        app.clickText("Invites Sent");
        List<String> rows = Coach.rows(players());
        assertTrue(rows.toString(), rows.contains("Mia Walsh") && rows.contains("Zoe Park"));
        // The first row of Invites Sent is Mia's invitation, and tapping its Remind button hides
        // that button.
        players().getChildAt(0).findViewById(R.id.buttonRemind).performClick();
        app.settle();
        assertEquals(View.GONE, players().getChildAt(0).findViewById(R.id.buttonRemind).getVisibility());
        // The newest log entry is the reminder e-mail sent to Mia.
        JsonObject sent = server.db.log.get(server.db.log.size() - 1);
        assertEquals("InvitationReminderEmail", Json.str(sent, "type"));
        assertEquals("mia.walsh@mail.example", Json.str(sent, "to"));
    }
}
