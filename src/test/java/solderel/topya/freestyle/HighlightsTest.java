/*
 * Drives the signed-in player's highlights screen through the app and checks both what it shows
 * and what the test's API server then records. Each test starts from the server that
 * AppDriver.freshServer() returns in setUp, so records changed by one test are not read by the
 * next. The highlights helper does the sign-in and navigation that every test needs. highlight(n)
 * reads a record back from the server's database, so a tap is judged by its effect there. Screen
 * helpers only find views that lie on the display, which is why taps name a row's text together
 * with a view id.
 */
package solderel.topya.freestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import solderel.topya.AppDriver;
import solderel.topya.Modules.player.highlights.highfive.HighlightsHighFivesAndShareDialogFragment;
import solderel.topya.R;
import standin.ApiServer;
import standin.Json;

/**
 * The h2000dp qualifier lays the screen out 2000dp tall; Screen's lookups ignore any view outside
 * the visible display, so more rows of a list stay findable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HighlightsTest {
    private final AppDriver app = new AppDriver();
    /**
     * Reassigned in setUp before each test; highlight(n) reads this server's database.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
    }

    /**
     * Finds a highlight record by its href, where n is the number after Highlights/: 1002 gives
     * /v2/Users/1/Player/Highlights/1002.
     */
    private JsonObject highlight(int n) {
        return server.db.find("highlights", "/v2/Users/1/Player/Highlights/" + n);
    }

    private void highlights() {
        app.signIn("alex", "secret1");
        app.click(R.id.navigation_more);
        app.clickText("HIGHLIGHTS");
        // Fails at once with the screen description if the drawer item led anywhere other than the
        // highlights fragment.
        assertTrue(app.screen(), app.screen().contains("HighlightsFragment"));
    }

    @Test
    public void mySkillHighlightsArePagedShownToFansOrNotPlayedAndHighFived() {
        highlights();
        RecyclerView list = Screen.view(app, R.id.my_recycler_view);
        // Scrolling to the last row lets the list fetch its next page; the count then covers 11
        // items from both pages plus 1 footer row.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle();
        assertEquals(11 + 1, list.getAdapter().getItemCount()); // both pages, and the footer
        // A pause and resume of the top activity must not lose the pages already loaded, so the
        // list is looked up again and recounted.
        app.stack.peek().pause().resume(); // the app comes back to the front
        app.settle();
        assertEquals(11 + 1, ((RecyclerView) Screen.view(app, R.id.my_recycler_view)).getAdapter().getItemCount());

        // Screen.pick finds the dropdown entry by its label and fires the item listener, as a tap
        // would.
        Screen.pick(app, R.id.filterTxt, "Most Difficult");
        List<String> hardest = app.texts();
        // The hardest skill comes first: Rainbow flick, then Step over, then Toe taps.
        assertTrue(hardest.toString(), hardest.indexOf("Rainbow flick") < hardest.indexOf("Step over") && hardest.indexOf("Step over") < hardest.indexOf("Toe taps"));
        // Each tap below lands in the Step over row: Screen walks up from the title to the nearest
        // parent holding the id. Its effect is read back from record 1002.
        Screen.tapIn(app, "Step over", R.id.iconLock);
        assertFalse(Json.bool(highlight(1002), "isViewableToFans"));
        Screen.tapIn(app, "Step over", R.id.imageStartVideoDialog);
        // After the video is started, the record's view count is expected to be 8.
        assertEquals(8, Json.num(highlight(1002), "views"));
        Screen.tapIn(app, "Step over", R.id.openLayoutFriends);
        // The high-five tap is expected to leave three entries in highFivedBy.
        assertEquals(3, highlight(1002).getAsJsonArray("highFivedBy").size());
        Screen.tapIn(app, "Step over", R.id.layoutStartHighFivesDialog);
        // The dialog lists the title and every user who high-fived, the signed-in player included.
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("HIGH FIVES", "Step over", "jamie", "taylor", "alex")));
    }

    @Test
    public void theHighFivesSpinnersStopWhenTheListCannotBeReloaded() throws Exception {
        highlights();
        Screen.tapIn(app, "Step over", R.id.openLayoutFriends);
        Screen.tapIn(app, "Step over", R.id.layoutStartHighFivesDialog);
        // The dialog fragment is fetched so its swipe layout and progress bar can be read
        // directly.
        HighlightsHighFivesAndShareDialogFragment highFives = app.fragment(HighlightsHighFivesAndShareDialogFragment.class);
        // Stopping the server and clearing AppDriver.server leaves the reload that the pull starts
        // with nothing to reach.
        AppDriver.server.stop(); // the connection is lost
        AppDriver.server = null;
        // Set by hand because Screen.pull only calls the layout's refresh listener through
        // reflection and shows no pull gesture.
        highFives.mSwipeRefreshLayout.setRefreshing(true); // the finger pulls the list down
        Screen.pull(app, highFives.mSwipeRefreshLayout);
        // After the failed reload, both the swipe spinner and the progress bar must be hidden.
        assertFalse(highFives.mSwipeRefreshLayout.isRefreshing());
        assertFalse(highFives.progressBar.isShown());
    }

    @Test
    public void myHeadToHeadHighlightsShowTheWinnerAndFilterInternationalOnes() {
        highlights();
        app.clickText("Head to Head");
        assertTrue(app.texts().containsAll(List.of("Around the world", "Heel flick")));
        // homeTeam_win marks the winning side of a head-to-head highlight.
        assertTrue(Screen.view(app, R.id.homeTeam_win).isShown());
        // The International filter keeps Heel flick and drops Around the world.
        Screen.pick(app, R.id.filterTxt, "International");
        assertTrue(app.texts().contains("Heel flick"));
        assertFalse(app.texts().contains("Around the world"));
    }
}
