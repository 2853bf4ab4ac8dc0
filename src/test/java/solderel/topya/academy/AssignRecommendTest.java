/*
 * Drives the coach's assign and recommend screens by tapping as a user would, then checks the
 * server's db tables and what a player of the affected team sees after signing in. Each test
 * starts from AppDriver.freshServer() and AppDriver.host(). The helpers chosen and toggle work on
 * one row's add icon. The rec helper looks up a recommendation row to prove that it was stored or
 * taken back. Assertions that read screen texts pass the full text list as the message, so a
 * failure shows what was on screen.
 */
package solderel.topya.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import solderel.topya.AppDriver;
import solderel.topya.R;
import solderel.topya.Modules.coach.skils_academy.recommend.RecommendPathToPlayerFragment;
import solderel.topya.Modules.coach.skils_academy.recommend.RecommendPathToTeamFragment;
import solderel.topya.utils.appboy.DeepLinkHandler;
import standin.ApiServer;
import standin.Json;

/** Assigning a coach's path to his teams, recommending a store product to teams and players; what the players then see. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AssignRecommendTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // The server is made in setUp, so each test gets its own; its db is what the assertions
        // below read through server.db.
        server = AppDriver.freshServer();
        AppDriver.host();
    }

    /** Whether a row's add icon shows the item chosen (assigned, recommended). */
    private static boolean chosen(RecyclerView list, String row) {
        // Academy.row throws an AssertionError naming the visible rows when no row shows this
        // text, so a missing team fails here rather than with a null icon.
        ImageView icon = Academy.row(list, row).findViewById(R.id.buttonAdd);
        // Compares the resource the icon's drawable was created from, not its pixels; any other
        // drawable, such as the unselected one, counts as not chosen.
        return Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.selected_coach;
    }

    /** Taps a row's add icon, then lets the list redraw its rows as a scroll would. */
    private void toggle(RecyclerView list, String row) {
        Academy.row(list, row).findViewById(R.id.buttonAdd).performClick();
        app.settle();
        // Rebinding every row makes the icon come from what the adapter kept, not from the click
        // handler alone, so chosen() afterwards proves the choice survives a redraw.
        list.getAdapter().notifyDataSetChanged();
        app.settle();
    }

    /** Emma (Riverside U10 Girls) signs in and opens her skills. */
    private void emmasSkills() {
        Academy.signIn(app, "emma", "secret11");
        // The deep link opens the player's own academy screen directly, without tapping through
        // her bottom bar.
        DeepLinkHandler.handle(app.current(), Uri.parse("sportsapp:///Users/Me/Player/Academy"));
        app.settle();
    }

    @Test
    public void pathAssignedToATeamGoesToItsPlayers() {
        Academy.open(app);
        Academy.tab(app, "MY SKILLS");
        app.clickText("Casey's Ball Mastery");
        app.clickText("Assign to Teams");
        RecyclerView teams = Academy.list(Academy.fragment(app, RecommendPathToTeamFragment.class));
        assertEquals("[Casey Strikers, Riverside U10 Girls, Riverside U12 Boys]", Academy.rows(teams).toString()); // his active teams

        toggle(teams, "Riverside U10 Girls");
        assertTrue(chosen(teams, "Riverside U10 Girls")); // stays assigned when the row is drawn again
        // The path row is read back from the db after the tap, so the assignment must already have
        // reached the server, not just the screen.
        JsonObject path = server.db.find("paths", "/v2/Paths/1201");
        assertEquals(1, Json.num(path, "teams.count"));
        // With teams.count at 1, item 0 is the only assigned team and must be the one just tapped.
        assertEquals("/v2/Organizations/Teams/1102", Json.str(path.getAsJsonObject("teams").getAsJsonArray("items").get(0).getAsJsonObject(), "href"));
        assertNotNull(server.db.find("playerPaths", "/v2/Users/1113/Player/Paths/1201"));
        assertNotNull(server.db.find("playerPaths", "/v2/Users/1114/Player/Paths/1201"));

        app.click(R.id.button_add_teams);
        assertTrue(app.texts().toString(), app.texts().contains("1 Teams Assigned"));
        Academy.back(app);
        assertTrue(app.texts().toString(), app.texts().contains("Assigned to: 1 Team"));

        emmasSkills();
        List<String> texts = app.texts();
        assertEquals(texts.toString(), "Casey's Ball Mastery", texts.get(texts.indexOf("Coach Casey assigned this to you:") + 1));
        app.clickText("Casey's Ball Mastery");
        assertTrue(app.texts().toString(), app.texts().contains("Toe Taps") && !app.texts().contains("Sole Rolls")); // published skills only
    }

    @Test
    public void assignmentTakenBackLeavesThePlayersWithoutThePath() {
        Academy.open(app);
        Academy.tab(app, "MY SKILLS");
        app.clickText("Casey's Ball Mastery");
        app.clickText("Assign to Teams");
        RecyclerView teams = Academy.list(Academy.fragment(app, RecommendPathToTeamFragment.class));
        toggle(teams, "Riverside U12 Boys");
        assertNotNull(server.db.find("playerPaths", "/v2/Users/1101/Player/Paths/1201"));
        // A second toggle on the same row is expected to undo the first: icon back to unselected,
        // team count 0, and the player's path record gone.
        toggle(teams, "Riverside U12 Boys");
        assertFalse(chosen(teams, "Riverside U12 Boys"));
        assertEquals(0, Json.num(server.db.find("paths", "/v2/Paths/1201"), "teams.count"));
        assertNull(server.db.find("playerPaths", "/v2/Users/1101/Player/Paths/1201"));

        // searching the teams by name
        Academy.fragment(app, RecommendPathToTeamFragment.class).editSearchActivity.setText("u1");
        app.settle();
        teams = Academy.list(Academy.fragment(app, RecommendPathToTeamFragment.class));
        assertEquals("[Riverside U10 Girls, Riverside U12 Boys]", Academy.rows(teams).toString());
    }

    @Test
    public void productRecommendedToATeamAndToPlayersShowsOnTheirSide() {
        Academy.open(app);
        app.clickText("Power Shooting");
        app.clickText("Recommend");
        RecyclerView teams = Academy.list(Academy.fragment(app, RecommendPathToTeamFragment.class));
        assertTrue(app.texts().toString(), app.texts().contains("RECOMMEND TO TEAM"));
        toggle(teams, "Casey Strikers");
        assertTrue(chosen(teams, "Casey Strikers"));
        assertNotNull(rec("team", "/v2/Organizations/Teams/1103"));

        app.clickText("Riverside U10 Girls");
        RecyclerView players = Academy.list(Academy.fragment(app, RecommendPathToPlayerFragment.class));
        assertTrue(app.texts().toString(), app.texts().contains("RECOMMEND TO PLAYER") && app.texts().contains("Riverside U10 Girls"));
        // Player rows give two texts each, the full name and then the username, which is why four
        // strings stand for two players.
        assertEquals("[Ava Cook, ava, Emma Reed, emma]", Academy.rows(players).toString());
        toggle(players, "Ava Cook");
        toggle(players, "Emma Reed");
        assertTrue(chosen(players, "Emma Reed")); // stays recommended when the row is drawn again
        assertNotNull(rec("user", "/v2/Users/1113"));
        // Ava was tapped before Emma, so this third tap leaves Emma as the only one of the two
        // still recommended.
        toggle(players, "Ava Cook"); // and a second tap takes it back
        assertFalse(chosen(players, "Ava Cook"));
        assertNull(rec("user", "/v2/Users/1114"));

        Academy.back(app);
        Academy.back(app);
        Academy.back(app);
        Academy.tab(app, "MY SKILLS");
        // Two players means the one left after the toggles plus an earlier recommendation already
        // in the server data.
        assertTrue(app.texts().toString(), app.texts().contains("Recommended to: 1 Team | 2 Players")); // alex was recommended it before

        emmasSkills();
        app.clickText("SHOP");
        List<String> texts = app.texts();
        // On the player's SHOP tab the heading sits two texts before the product name, with one
        // text between them.
        assertEquals(texts.toString(), "Coach Casey recommended this to you:", texts.get(texts.indexOf("Power Shooting") - 2));
    }

    private JsonObject rec(String kind, String to) {
        // The kind argument picks the field to match, "team" or "user". Only rows for this product
        // made by this coach count. Null means no such row, which is what assertNull checks after
        // a take-back.
        for (JsonObject r : server.db.table("recommendations"))
            if ("/v2/Products/806".equals(Json.str(r, "product")) && to.equals(Json.str(r, kind)) && "/v2/Users/3".equals(Json.str(r, "by"))) return r;
        return null;
    }
}
