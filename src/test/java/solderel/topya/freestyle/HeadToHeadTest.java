package solderel.topya.freestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HeadToHeadTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
        app.steps = 150; // a challenge in play counts down on screen, so its screens are never quiet
    }

    private JsonObject challenge(int n) {
        return server.db.find("challenges", "/v2/Challenges/" + n);
    }

    private void headToHead() {
        app.signIn("alex", "secret1");
        app.click(R.id.navigation_h2h);
    }

    @Test
    public void openChallengesAreFilteredAndOneIsJoinedWithATeamOfItsSize() {
        headToHead();
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.List.of("Juggling 50", "Rainbow flick", "Pass and volley", "Triangle passing")));
        assertFalse(app.texts().contains("Alex's scissors"));
        Screen.pick(app, R.id.filterTxt, "Fans");
        assertTrue(app.texts().contains("Juggling 50"));
        assertFalse(app.texts().contains("Rainbow flick"));
        Screen.pick(app, R.id.filterTxt, "International");
        assertTrue(app.texts().containsAll(java.util.List.of("Rainbow flick", "Pass and volley", "Triangle passing")));
        assertFalse(app.texts().contains("Juggling 50"));

        Screen.tap(app, "Triangle passing");
        assertTrue(app.screen(), app.screen().endsWith("ChallengeJoinFragment"));
        app.click(R.id.button_join);
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("You don't have a team with the required number of players"));
        assertEquals("ReadyForChallenger", Json.str(challenge(1004), "status"));

        back();
        Screen.tap(app, "Rainbow flick");
        app.click(R.id.button_join);
        assertTrue(app.screen(), app.screen().endsWith("ChallengeInfoFragment"));
        JsonObject joined = challenge(1002);
        assertEquals("InProgress", Json.str(joined, "status"));
        assertEquals("/v2/Challenges/Teams/" + soloTeamOf("/v2/Users/1"), Json.str(joined, "awayTeam.href"));
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.List.of("taylor", "alex", "You have", "left to top\ntaylor")));
    }

    private void back() {
        app.current().onBackPressed();
        app.settle();
    }

    private String soloTeamOf(String user) {
        for (JsonObject t : server.db.table("challengeTeams"))
            if (Json.bool(t, "solo") && user.equals(Json.str(t, "createdBy"))) return Json.id(Json.str(t, "href"));
        return null;
    }
}
