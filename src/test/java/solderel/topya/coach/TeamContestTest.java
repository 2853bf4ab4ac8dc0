/*
 * Creates and edits team contests through the app, then checks the server's teamContests table.
 * The create test walks the form's checks in order, missing name first and then missing start
 * date, and then picks dates one and eight days ahead. The edit test renames the running contest
 * of Riverside U12 Boys. It then tries a second contest over the same days through the team
 * selection screen and expects it to be refused and not stored.
 */
package solderel.topya.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import solderel.topya.AppDriver;
import solderel.topya.R;
import standin.ApiServer;
import standin.Json;

/** Creating and editing a team contest from the team's CONTESTS tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TeamContestTest {
    /**
     * JUnit makes a new instance per test, so each test has its own driver.
     */
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        // Each test starts from a fresh server, so a contest created here is not seen by the other
        // test.
        AppDriver.host();
    }

    @Test
    public void aCoachCreatesAContestAndTheTabShowsIt() {
        Coach.team(app, "casey", "secret3", "Riverside U10 Girls");
        app.click(R.id.txtContests);
        app.clickText("Create a Contest");
        assertEquals("CreateContestActivity", app.current().getClass().getSimpleName());
        app.click(R.id.buttonCreate);
        assertEquals("Contest name is missing.", ShadowToast.getTextOfLatestToast());
        app.type(R.id.txtContestName, "Girls Skills Week");
        app.click(R.id.buttonCreate);
        // The name is checked before the dates, so the start-date message shows only once a name
        // is typed.
        assertEquals("Missing Start Date.", ShadowToast.getTextOfLatestToast());
        // Dates count from today, so the test keeps working whatever day it runs.
        LocalDate start = LocalDate.now().plusDays(1), end = LocalDate.now().plusDays(8);
        app.click(R.id.layStartDate);
        Coach.pickDate(app, start);
        app.click(R.id.layEndtDate);
        Coach.pickDate(app, end);
        app.click(R.id.buttonCreate);
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("Contest successfully created!"));
        app.clickText("OK");

        JsonObject c = server.db.findBy("teamContests", "name", "Girls Skills Week");
        assertEquals("/v2/Organizations/Teams/1102", Json.str(c, "team"));
        // The start is stored at midnight and the end at 23:59:59 of the end day, so the contest
        // covers its last day in full.
        assertEquals(start + "T00:00:00", Json.str(c, "start"));
        assertEquals(end + "T23:59:59", Json.str(c, "end"));
        List<String> rows = Coach.rows(app.view(R.id.my_recycler_view));
        // The newly created contest is the first row of the tab.
        assertEquals(rows.toString(), "Girls Skills Week", rows.get(0));
    }

    @Test
    public void aCoachEditsTheRunningContestAndOverlappingDatesAreRefused() {
        Coach.team(app, "casey", "secret3", "Riverside U12 Boys");
        app.click(R.id.txtContests);
        // Edit is offered on the running contest, which for this team is contest 1102.
        app.clickText("Edit");
        assertTrue(app.texts().toString(), app.texts().contains("Edit a Team Contest"));
        app.type(R.id.txtContestName, "Summer Super Challenge");
        app.click(R.id.buttonCreate);
        app.clickText("OK");
        assertEquals("Summer Super Challenge", Json.str(server.db.find("teamContests", "/v2/Organizations/Teams/1101/Contests/1102"), "name"));
        assertEquals("Summer Super Challenge", Coach.rows(app.view(R.id.my_recycler_view)).get(0));

        // a second contest on the same days
        app.current().startActivity(new android.content.Intent(app.current(), solderel.topya.Modules.signup.SelectTeamActivity.class)
                .putExtra("COACH_CREATE_CONTEST", ""));
        app.settle();
        app.clickText("Riverside U12 Boys");
        app.clickText("Next");
        app.type(R.id.txtContestName, "Twin Cup");
        app.click(R.id.layStartDate);
        Coach.pickDate(app, LocalDate.now());
        app.click(R.id.layEndtDate);
        // Today through two days ahead overlaps the running contest that was just renamed.
        Coach.pickDate(app, LocalDate.now().plusDays(2));
        app.click(R.id.buttonCreate);
        assertTrue(AppDriver.dialogTexts().toString(),
                AppDriver.dialogTexts().contains("Riverside U12 Boys already has the contest Summer Super Challenge on these dates."));
        // The refused contest was not stored.
        assertEquals(null, server.db.findBy("teamContests", "name", "Twin Cup"));
    }
}
