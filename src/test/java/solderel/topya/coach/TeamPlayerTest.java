/*
 * Drives one coach flow through the app: from the STATS view it opens a single player, checks that
 * their paths and their highlights are listed, and then removes the player. setUp assigns the
 * server before AppDriver.host() runs. The final assertions read server.db directly, so the toast
 * shown on screen and the stored membership are both checked.
 */
package solderel.topya.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import solderel.topya.AppDriver;
import solderel.topya.R;
import standin.ApiServer;
import standin.Json;

/** A player of the team as the coach sees them: their paths, their highlights, removing them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TeamPlayerTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
    }

    @Test
    public void aPlayersPathsAndHighlightsAndRemovingThem() {
        Coach.team(app, "casey", "secret3", "Riverside U12 Boys");
        app.click(R.id.stats);
        app.clickText("Liam Carter");
        // The current screen description is passed as the assertion message, so a failure reports
        // which fragment was reached instead.
        assertTrue(app.screen(), app.screen().contains("TeamPlayerInfoFragment > PlayerInfoFragmentOne"));
        assertTrue(app.texts().toString(), app.texts().contains("First Touch") && app.texts().contains("Passing Basics"));
        app.clickText("HIGHLIGHTS");
        assertTrue(app.texts().toString(), app.texts().contains("Toe taps") && app.texts().contains("Inside cut"));

        app.clickText("SKILLS");
        app.click(R.id.settings_btn);
        Coach.row(app, "Remove Player");
        assertEquals("Kid successfully removed from team!", ShadowToast.getTextOfLatestToast());
        // Removal is checked as a status on the teamMembers row found by user, so that row is
        // expected to still exist, marked Removed.
        assertEquals("Removed", Json.str(server.db.findBy("teamMembers", "user", "/v2/Users/1101"), "status"));
    }
}
