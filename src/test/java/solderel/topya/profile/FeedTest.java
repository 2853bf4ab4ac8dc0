/*
 * Checks a player's streaming privacy switch and the activity feed as a player, a parent and a
 * coach read it, against a new test API server per test. The feed fragment's chosen filter lives
 * in a static field, so setUp and tearDown both write position 0 into it through reflection.
 * feedSize keeps scrolling the feed's RecyclerView to its last row until the expected number of
 * rows has loaded, and pick chooses a filter from the feed's dropdown by its label. The server's
 * user record is read back to see what the switch saved.
 */
package solderel.topya.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import solderel.topya.AppDriver;
import solderel.topya.Modules.player.activityfeed.ActivityFeedFragment;
import solderel.topya.Modules.player.privacy.PrivacyOverviewFragment;
import solderel.topya.Modules.player.privacy.PrivacySettingsFragment;
import solderel.topya.R;
import standin.ApiServer;
import standin.Json;

/** A player's privacy settings and the activity feed of players, parents and coaches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FeedTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
        chosenFilter(0);
    }

    @After
    public void tearDown() throws Exception {
        // Reset again after the test, so a later test class in the same JVM that opens the feed
        // does not start on the filter this one picked.
        chosenFilter(0);
    }

    /** The feed's chosen filter is kept in a static, which outlives a test in this JVM. */
    private static void chosenFilter(int position) throws Exception {
        // filterPosition is static, so setInt takes null for the instance; setAccessible lets the
        // write go through whatever the field's access modifier is.
        java.lang.reflect.Field f = ActivityFeedFragment.class.getDeclaredField("filterPosition");
        f.setAccessible(true);
        f.setInt(null, position);
    }

    private String streaming() {
        // The streaming setting is stored as a string on the server, e.g. "Allowed" or
        // "PlayerRestricted".
        return Json.str(server.db.find("users", "/v2/Users/1"), "playerDetail.allowStreaming");
    }

    @Test
    public void theStreamingSwitchIsSavedUnlessAnAdminRestrictedIt() {
        // Set before sign-in, so the first privacy screen sees the admin restriction and its
        // switch must be disabled.
        server.db.find("users", "/v2/Users/1").getAsJsonObject("playerDetail").addProperty("allowStreaming", "AdminRestricted");
        app.signIn("alex", "secret1");
        app.openDrawerItem("PRIVACY CONTROL");
        assertFalse(((Switch) Views.view(app, PrivacySettingsFragment.class, R.id.switchStreamVideo)).isEnabled());

        server.db.find("users", "/v2/Users/1").getAsJsonObject("playerDetail").addProperty("allowStreaming", "Allowed");
        app.click(R.id.navigation_home);
        app.click(R.id.circle_image_profile); // the profile reads the account again
        app.openDrawerItem("PRIVACY CONTROL");
        // The settings button moves the pager from the overview to page 1, where the switch lives.
        Views.click(app, PrivacyOverviewFragment.class, R.id.btnSettings);
        assertEquals(1, ((ViewPager) app.view(R.id.pager)).getCurrentItem());
        Switch stream = Views.view(app, PrivacySettingsFragment.class, R.id.switchStreamVideo);
        assertTrue(stream.isEnabled());
        assertTrue(stream.isChecked());
        // Turning the switch off saves "PlayerRestricted", and turning it back on saves "Allowed";
        // settle after each tap lets the save reach the server before it is read.
        stream.performClick();
        app.settle();
        assertEquals("PlayerRestricted", streaming());
        stream.performClick();
        app.settle();
        assertEquals("Allowed", streaming());
    }

    /** Scrolls the feed to its end, page after page, until it holds the rows expected (or some time passed). */
    private int feedSize(int expected) throws InterruptedException {
        // At most 40 rounds, each a scroll, a settle and a 50 ms sleep, so a feed that never
        // reaches expected gives up after a few seconds and returns what it has for the assert to
        // report.
        RecyclerView list = Views.view(app, ActivityFeedFragment.class, R.id.my_recycler_view);
        // The loop stops only on an exact match, so a feed that loads more rows than expected
        // keeps scrolling until the round limit.
        for (int i = 0; i < 40 && list.getAdapter().getItemCount() != expected; i++, Thread.sleep(50)) {
            // Math.max keeps the target at 0 when the list is empty; scrolling to the last row is
            // what lets the next page load.
            list.scrollToPosition(Math.max(0, list.getAdapter().getItemCount() - 1));
            app.settle();
        }
        return list.getAdapter().getItemCount();
    }

    /**
     * Finds the label's index in the dropdown's adapter, then does what a tap on that entry would
     * do: sets the text without refiltering (the false argument) and calls the item click listener
     * with position and id both i.
     */
    private void pick(String label) {
        AutoCompleteTextView box = Views.view(app, ActivityFeedFragment.class, R.id.filterTxt2);
        ListAdapter items = box.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (label.equals(String.valueOf(items.getItem(i)))) {
                box.setText(label, false);
                box.getOnItemClickListener().onItemClick(null, box, i, i);
                app.settle();
                return;
            }
        }
        // The failure message gives the number of entries the dropdown offered.
        throw new AssertionError("No " + label + " in " + items.getCount());
    }

    @Test
    public void thePlayersFeedShowsWhatTheyAndThePlayersTheyFollowDidPageByPage() throws Exception {
        app.signIn("alex", "secret1");
        app.openDrawerItem("ACTIVITY FEED");
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("kai", "Elastico done right", "jamie")));
        assertFalse("a highlight hidden from fans", app.texts().contains("Drag back done right"));
        // alex's own 13 highlights, jamie's 2 shown to fans, kai's 4: pages of 5, each once, and the footer
        assertEquals(13 + 2 + 4 + 1, feedSize(13 + 2 + 4 + 1));
        pick("Head to Head");
        assertEquals(2 + 1 + 1, feedSize(2 + 1 + 1)); // alex's two challenges, jamie's one
        pick("Skills");
        assertEquals(11 + 1 + 4 + 1, feedSize(11 + 1 + 4 + 1));
    }

    @Test
    public void aParentReadsTheFeedOfEachKid() throws Exception {
        app.signIn("pat", "secret2");
        app.openDrawerItem("ACTIVITY FEED");
        // The parent first sees alex's 13 rows plus the footer.
        assertEquals(13 + 1, feedSize(13 + 1));
        pick("Riley (riley)");
        // A kid with nothing in the feed gives 0 rows, with no footer row either.
        assertEquals(0, feedSize(0));
        pick("Alex (alex)");
        assertEquals(13 + 1, feedSize(13 + 1));
    }

    @Test
    public void aCoachReadsTheFeedOfEachTeam() throws Exception {
        app.signIn("casey", "secret3");
        // The coach reaches the feed from a home text rather than from the drawer.
        app.clickText("Activity Feed");
        pick("Riverside U12 Boys");
        assertEquals(2 + 1, feedSize(2 + 1)); // liam's two skills
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("liam", "Toe taps", "Inside cut")));
        pick("Riverside U10 Girls");
        // The U10 Girls team has nothing in the feed, so the count drops to 0.
        assertEquals(0, feedSize(0));
    }
}
