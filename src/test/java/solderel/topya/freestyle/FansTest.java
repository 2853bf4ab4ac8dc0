/*
 * Exercises the fans area as alex. It covers the fan feed with its view and high-five counters,
 * the MY FANS and FAN OF lists with sorting, search, add and remove, and searching for a player to
 * follow and unfollow. Each test starts through fans(), acts through the Screen helpers, and
 * checks results against server.db, including the notification written for the other user. One
 * test accepts a request through the back office as theo, so the app has to reload that player's
 * page to show the new state.
 */
package solderel.topya.freestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import java.util.Collections;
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

/**
 * The 2000dp-tall screen lets more rows of the long lists be laid out at once for the text checks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FansTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
    }

    /**
     * Builds the highlight href from the owner's user id and the highlight number; for example,
     * user 1002 with number 1006 gives /v2/Users/1002/Player/Highlights/1006.
     */
    private JsonObject highlight(String user, int n) {
        return server.db.find("highlights", "/v2/Users/" + user + "/Player/Highlights/" + n);
    }

    private void fans() {
        app.signIn("alex", "secret1");
        app.click(R.id.navigation_fans);
    }

    @Test
    public void theFanFeedCountsViewsAndHighFivesOnTheOwnersHighlights() {
        fans();
        androidx.recyclerview.widget.RecyclerView feed = Screen.view(app, R.id.my_recycler_view);
        assertEquals(6 + 1, feed.getAdapter().getItemCount()); // both pages once, and the footer
        Screen.tapIn(app, "Cruyff turn", R.id.video_thumbnail);
        // The view count is read back from the stored highlight rather than from the screen, so
        // this checks what the tap sent to the server.
        assertEquals(4, Json.num(highlight("1002", 1006), "views"));
        Screen.tapIn(app, "Cruyff turn", R.id.openLayoutFriends);
        assertEquals(2, highlight("1002", 1006).getAsJsonArray("highFivedBy").size());
        // The counter on screen is taken as the text right after the highlight's caption, so this
        // relies on the caption and its high-five count being adjacent in view order.
        assertEquals("2", app.texts().get(app.texts().indexOf("Cruyff turn done right") + 1));
        Screen.tapIn(app, "Cruyff turn", R.id.layoutFriends);
        assertTrue(app.screen(), app.screen().endsWith("HighlightsHighFivesAndShareDialogFragment"));
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("HIGH FIVES", "Cruyff turn", "kai", "alex")));
        back();

        // Switching to Head to Head replaces the highlight items with match items, which drops
        // Cruyff turn and shows the win markers.
        Screen.pick(app, R.id.filterTxt, "Head to Head");
        assertTrue(app.texts().toString(), app.texts().contains("Around the world"));
        assertFalse(app.texts().contains("Cruyff turn"));
        assertTrue(Screen.view(app, R.id.homeTeam_win).isShown()); // alex's home team won
        // Only the first awayTeam_win that findViewById finds in the recycler is checked.
        assertFalse(Screen.view(app, R.id.my_recycler_view).findViewById(R.id.awayTeam_win).isShown());
    }

    @Test
    public void myFansAndThePlayersIAmAFanOfAreListedSearchedAddedAndRemoved() {
        fans();
        app.clickText("MY FANS");
        List<String> mine = app.texts();
        assertTrue(mine.toString(), mine.containsAll(List.of("All(11)", "drew", "rosa", "taylor")));
        assertEquals(1, Collections.frequency(mine, "taylor")); // the second page is added once
        Screen.pick(app, R.id.filterTxt, "Z-A");
        List<String> zToA = app.texts();
        // Z-A order is checked only by comparing two positions: taylor must come before drew.
        assertTrue(zToA.indexOf("taylor") < zToA.indexOf("drew"));
        ((android.widget.EditText) Screen.view(app, R.id.editSearchActivity)).setText("ros");
        app.settle();
        assertTrue(app.texts().contains("rosa"));
        assertFalse(app.texts().contains("taylor"));
        Screen.tapIn(app, "rosa", R.id.linearAddFan);
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("A request to rosa has been sent."));
        JsonObject asked = server.db.findBy("fans", "of", "/v2/Users/1012");
        assertEquals("Requested", Json.str(asked, "status"));
        // The request row stores the signed-in user, /v2/Users/1, as fan and rosa, /v2/Users/1012,
        // as of, with the status Requested.
        assertEquals("/v2/Users/1", Json.str(asked, "fan"));
        JsonObject note = server.db.findBy("notifications", "for", "/v2/Users/1012");
        assertEquals("alex wants to be your fan.", Json.str(note, "message"));

        app.clickText("FAN OF");
        assertTrue(app.texts().containsAll(List.of("jamie", "kai")));
        Screen.tapIn(app, "jamie", R.id.linearRemoveFan);
        // Removal is checked by the absence of any fans row linking fan /v2/Users/1 to of
        // /v2/Users/1002, not by a status value.
        assertTrue(Json.where(server.db.table("fans"), f -> "/v2/Users/1".equals(Json.str(f, "fan")) && "/v2/Users/1002".equals(Json.str(f, "of"))).isEmpty());
    }

    @Test
    public void aPlayerFoundBySearchIsFollowedOnTheirPageAndUnfollowed() throws Exception {
        fans();
        app.clickText("SEARCH");
        ((android.widget.EditText) Screen.view(app, R.id.txtUsername)).setText("the");
        Screen.view(app, R.id.btnSearch).performClick();
        app.settle();
        Screen.tap(app, "theo");
        assertTrue(app.screen(), app.screen().endsWith("FansUserInfoFragment"));
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("theo", "USA", "Follow")));
        app.clickText("Follow");
        assertTrue(AppDriver.dialogTexts().contains("A request to theo has been sent."));
        JsonObject asked = server.db.findBy("fans", "of", "/v2/Users/1013");
        assertEquals("Requested", Json.str(asked, "status"));
        // theo accepts the request outside the app by posting to the request's href plus /Accept,
        // and a 200 status is expected.
        assertEquals(200, Screen.backOffice(server, "theo", "secret1013", Json.str(asked, "href") + "/Accept", ""));
        back();
        // The search is run again after going back, so theo's page is loaded anew and shows the
        // accepted state: Unfollow, his fans and alex.
        Screen.view(app, R.id.btnSearch).performClick();
        app.settle();
        Screen.tap(app, "theo");
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Unfollow", "FANS", "OPEN", "PAST", "alex")));
        app.clickText("Unfollow");
        // Unfollowing deletes the fans row outright, so findBy returns null, and the button is
        // then disabled.
        assertEquals(null, server.db.findBy("fans", "of", "/v2/Users/1013"));
        assertFalse(Screen.view(app, R.id.button).isEnabled());
    }

    /**
     * Presses back on the current activity and settles, so the next step starts from the previous
     * screen.
     */
    private void back() {
        app.current().onBackPressed();
        app.settle();
    }
}
