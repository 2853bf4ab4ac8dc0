/*
 * Tests a coach's team settings screen by changing it through the UI and then reading the stored
 * team from server.db. Each test reaches the screen through openSettings, which asserts that
 * MyTeamSettingsFragment is showing before any settings view is touched. The three flows are:
 * editing name, age and gender; leaving the club to become an independent team; and inviting a
 * second coach from the club. Team rows are looked up by href, so the assertions depend on the
 * team numbers 1101 and 1102.
 */
package solderel.topya.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import solderel.topya.AppDriver;
import solderel.topya.R;
import standin.ApiServer;
import standin.Json;

/** A team's settings (from the STATS header): name, age, gender, country, club, coaches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TeamSettingsTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
    }

    /**
     * Shared entry point: it starts from Coach.team with casey's credentials and the given team,
     * then goes through STATS and the settings image. It fails early if the settings fragment did
     * not appear.
     */
    private void openSettings(String team) {
        Coach.team(app, "casey", "secret3", team);
        app.click(R.id.stats);
        app.click(R.id.imageSettings);
        assertTrue(app.screen(), app.screen().contains("MyTeamSettingsFragment"));
    }

    @Test
    public void aCoachRenamesTheTeamAndMakesItCoEd() {
        openSettings("Riverside U10 Girls");
        assertTrue(app.texts().toString(), app.texts().contains("RIV10-GIRLS") && app.texts().contains("Casey Morgan"));
        app.type(R.id.team_name_edit, "Riverside U10 Blue");
        Coach.choose(app, R.id.team_age_edit, "U11");
        ((Spinner) app.view(R.id.team_gender_edit)).setSelection(2);
        app.settle();
        assertTrue("Co-Ed is a change", app.view(R.id.button_save).isEnabled());
        app.click(R.id.button_save);

        JsonObject t = server.db.find("teams", "/v2/Organizations/Teams/1102");
        assertEquals("Riverside U10 Blue", Json.str(t, "name"));
        assertEquals("U11", Json.str(t, "age"));
        assertEquals("CoEd", Json.str(t, "gender"));
        // The edit leaves the team under organization 1101, so saving name, age and gender does
        // not touch the parent link.
        assertEquals("/v2/Organizations/1101", Json.str(t, "parent.href"));
        assertTrue(app.screen(), app.screen().contains("CoachMyTeamsInfoFragmentOne"));
        assertTrue(app.texts().toString(), app.texts().contains("U11 | CoEd"));
    }

    @Test
    public void aCoachMovesTheTeamOutOfItsClub() {
        openSettings("Riverside U12 Boys");
        // Tapping the club name opens CoachAddOrganization, where choosing an independent team
        // replaces the club link.
        app.clickText("Riverside FC");
        assertEquals("CoachAddOrganization", app.current().getClass().getSimpleName());
        app.clickText("Create an Independent Team");
        app.clickText("Update Your Team");
        assertTrue(app.texts().toString(), app.texts().contains("Choose Team"));
        app.click(R.id.button_save);
        JsonObject t = server.db.find("teams", "/v2/Organizations/Teams/1101");
        // Leaving the club gives the parent the type InformalClub and no href, and the team then
        // holds its own postalCode.
        assertEquals("InformalClub", Json.str(t, "parent.type"));
        assertNull(Json.str(t, "parent.href"));
        assertEquals("30301", Json.str(t, "postalCode"));
    }

    @Test
    public void aCoachInvitesAnotherCoachOfTheClub() {
        openSettings("Riverside U10 Girls");
        app.clickText("+ Invite Coach");
        assertEquals("AddAnotherCoachMembersActivity", app.current().getClass().getSimpleName());
        assertTrue(app.texts().toString(), app.texts().contains("tatum") && app.texts().contains("robin"));
        Coach.find(app.current().getWindow().getDecorView(), "tatum").getRootView();
        // The invite row is found by walking up from the view showing tatum until an ancestor
        // contains R.id.buttonInvite. This way the click lands on tatum's own button and not on
        // the first invite button on screen.
        android.view.View row = (android.view.View) Coach.find(app.current().getWindow().getDecorView(), "tatum").getParent();
        while (row.findViewById(R.id.buttonInvite) == null) row = (android.view.View) row.getParent();
        row.findViewById(R.id.buttonInvite).performClick();
        app.clickText("Invite Members");

        JsonObject t = server.db.find("teams", "/v2/Organizations/Teams/1102");
        // The count is compared as the string "2" because Json.str is used. The new coach is
        // expected at index 1 of items, after the existing coach at index 0.
        assertEquals("2", Json.str(t, "coaches.count"));
        assertEquals("/v2/Users/1120", Json.str(t.getAsJsonObject("coaches").getAsJsonArray("items").get(1).getAsJsonObject(), "href"));
        assertTrue(app.screen(), app.screen().contains("MyTeamSettingsFragment"));
        assertTrue(app.texts().toString(), app.texts().contains("Tatum Brooks"));
    }
}
