/*
 * Robolectric tests of a parent's view of a kid. The kid's page is opened through Parent.openKid,
 * and its pager tabs are visited in turn: skill paths, challenges with their statuses, highlights
 * filtered by path, and an invite code whose join is checked in the server's teamMembers table.
 * The second test opens one kid, goes to the skills tab, opens another kid over it, and presses
 * back three times. After that, the first kid's page must show again and not the second's. tab()
 * closes any dialogs after each page change, so later taps and text reads are not blocked by them.
 */
package solderel.topya.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import solderel.topya.AppDriver;
import solderel.topya.R;
import standin.ApiServer;
import standin.Json;

/** A kid's page: its skill paths, head-to-head challenges, highlights, and an invite code redeemed for it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class KidPageTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
        Parent.noAccounts();
    }

    /**
     * Moves the pager, settles, then closes dialogs before the texts are read.
     */
    private void tab(int n) {
        ViewPager pager = app.view(R.id.pager);
        pager.setCurrentItem(n);
        app.settle();
        Parent.closeDialogs();
    }

    private android.widget.AutoCompleteTextView highlightsFilter() {
        // Looked up inside MyKidsInfoFragmentThree's view rather than the whole window, so another
        // view with the same id is not picked.
        return app.fragment(solderel.topya.Modules.parent.my_kids.MyKidsInfoFragmentThree.class).getView().findViewById(R.id.filterTxt);
    }

    @Test
    public void skillPathsChallengesHighlightsAndAnInviteCodeForTheKid() {
        app.signIn("pat", "secret2");
        Parent.openKid(app, "alex");
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.List.of("Alex Rivera", "Wall Passing", "Dribbling Basics", "First Touch Foundations")));
        tab(1);
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.List.of("ACTIVE", "Keepy-uppy duel", "PENDING", "Toe tap race", "SCORED", "Alex's scissors")));
        tab(2);
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.List.of("Around the world", "Rainbow flick", "Heel flick", "Step over")));
        // Tricks must keep Rainbow flick and hide Step over and Heel flick. Head to Head then
        // shows Around the world and Heel flick but not Rainbow flick.
        app.pick(highlightsFilter(), "Tricks"); // the paths of the kid's skill highlights are filters
        assertTrue(app.texts().toString(), app.texts().contains("Rainbow flick"));
        assertFalse(app.texts().toString(), app.texts().contains("Step over") || app.texts().contains("Heel flick"));
        app.pick(highlightsFilter(), "Head to Head");
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.List.of("Around the world", "Heel flick")));
        assertFalse(app.texts().toString(), app.texts().contains("Rainbow flick"));
        tab(3);
        // The code is typed, searched, then saved on tab 3.
        app.type(R.id.txtcode, "EAGLES-U12");
        app.click(R.id.buttonSearch);
        app.click(R.id.buttonSave);
        Parent.closeDialogs();
        boolean joined = false;
        for (com.google.gson.JsonObject m : server.db.table("teamMembers"))
            joined |= "/v2/Users/1".equals(Json.str(m, "user")) && "/v2/Organizations/Teams/602".equals(Json.str(m, "team"));
        assertTrue(app.texts().toString(), joined);
    }

    @Test
    public void aKidsPageShowsThatKidAfterAnotherKidsPageWasOpenedOverIt() {
        app.signIn("pat", "secret2");
        Parent.openKid(app, "alex");
        app.click(R.id.navigation_skills);
        Parent.closeDialogs();
        Parent.openKid(app, "riley");
        assertTrue(app.texts().toString(), app.texts().contains("Riley Rivera"));
        for (int i = 0; i < 3; i++) { // back to riley's list, the store, then alex's page
            app.current().onBackPressed();
            app.settle();
            Parent.closeDialogs();
        }
        // After the three back presses, alex's page shows and riley's name is gone.
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.List.of("alex", "Alex Rivera", "Wall Passing")));
        assertFalse(app.texts().toString(), app.texts().contains("Riley Rivera"));
    }
}
