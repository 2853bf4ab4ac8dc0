/*
 * Robolectric tests of the home tab: after sign-in, WhatsNextFragment lists paths in progress with
 * their percentages and the next skills with their statuses. Tapping a path or a skill opens its
 * screen. The list is refreshed by leaving the tab and coming back after a server-side change. It
 * pages in more paths on scroll. With nothing in progress, it shows a button that leads to the
 * store. rows() slices the screen texts from "In Progress" up to "Home" so the whole section can
 * be compared as one list.
 */
package solderel.topya.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import solderel.topya.AppDriver;
import solderel.topya.R;
import standin.ApiServer;

/** What's Next, the home tab: the player's paths in progress and next skills, opening one; the empty state. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1400dp")
public class WhatsNextTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
    }

    @Test
    public void pathsAndNextSkillsInProgressOpenTheirScreens() {
        app.signIn("alex", "secret1");
        app.assertScreen("WhatsNextFragment");
        // Wall Passing: 1 of 2 skills accomplished; First Touch Foundations is completed, so not listed.
        assertEquals(List.of("In Progress", "Wall Passing", "50%", "Dribbling Basics", "0%", "Next Steps",
                "Wall Passing", "Weak Foot Passes", "STATUS: Not Started", "Dribbling Basics", "Inside-Outside Touch",
                "STATUS: Making Progress", "Dribbling Basics", "Toe Taps", "STATUS: Not Started"), rows());

        app.clickText("Dribbling Basics");
        app.assertScreen("PathInfoFragment");
        assertTrue(app.texts().toString(), app.texts().contains("Cone Weave"));
        // Back from the path screen must return to the home tab before the skill tap.
        app.current().onBackPressed();
        app.settle();
        app.assertScreen("WhatsNextFragment");
        app.clickText("Inside-Outside Touch");
        app.assertScreen("SkillIDetailsFragment");

        // Once a skill is accomplished the server moves the next steps on.
        server.db.find("playerSkills", "/v2/Users/1/Player/Paths/801/Skills/801").addProperty("status", "Accomplished");
        // Switching to the fans tab and back is what makes home show the changed server data.
        app.click(R.id.navigation_fans);
        app.click(R.id.navigation_home);
        assertTrue(rows().toString(), rows().contains("25%") && !rows().contains("Inside-Outside Touch") && rows().contains("Toe Taps"));
    }

    @Test
    public void pathsPageIn() {
        app.signIn("skyler", "secret8");
        RecyclerView paths = ((RecyclerView) app.view(R.id.parent_recyclerview)).getChildAt(0).findViewById(R.id.child_recyclerview);
        // Ten paths plus one more adapter item. After scrolling to position 9, the tenth path, the
        // count becomes 11 + 1, so exactly one more path has been paged in. Scrolling to 10 then
        // shows Dribbling Basics.
        assertEquals(10 + 1, paths.getAdapter().getItemCount());
        paths.scrollToPosition(9);
        app.settle();
        assertEquals(11 + 1, paths.getAdapter().getItemCount());
        paths.scrollToPosition(10);
        app.settle();
        assertTrue(app.texts().toString(), app.texts().contains("Dribbling Basics"));
    }

    @Test
    public void aPlayerWithNothingInProgressIsSentToTheStore() {
        app.signIn("dana", "secret71");
        // dana has nothing in progress, so the empty-state button shows and leads to
        // StoreFragment.
        assertEquals(View.VISIBLE, app.view(R.id.btnNoItems).getVisibility());
        app.click(R.id.btnNoItems);
        app.assertScreen("StoreFragment");
    }

    /** The texts of the home tab's sections. */
    private List<String> rows() {
        List<String> t = app.texts();
        // subList's end is exclusive, so "Home" itself is left out. If either text is missing,
        // indexOf gives -1 and subList throws.
        return t.subList(t.indexOf("In Progress"), t.indexOf("Home"));
    }
}
