/*
 * Checks the parent's store: per-kid counts on the recommended and purchased pages, opening
 * purchased products one after another, and the coach named on a recommended product. Each test
 * signs in as the parent, opens the store from the skills tab and closes dialogs so taps reach the
 * store. The purchased page is reached by moving the ViewPager directly. tapPurchased clicks a
 * product row in the purchased ExpandableListView by its text, and shows searches any view tree
 * for an exact text.
 */
package solderel.topya.parent;

import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import solderel.topya.AppDriver;
import solderel.topya.R;
import solderel.topya.Modules.store.StorePurchasedStickyFragment;
import solderel.topya.Modules.store.StoreRecommendedStickyFragment;
import standin.ApiServer;
import standin.Json;

/** The parent's store: what is recommended for each kid and what was bought for each kid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ParentStoreTabsTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
        Parent.noAccounts();
    }

    @Test
    public void recommendedAndPurchasedPerKid() {
        app.signIn("pat", "secret2");
        app.click(R.id.navigation_skills);
        Parent.closeDialogs();
        // The counts in brackets are part of each kid's header text, so a wrong count fails the
        // exact match.
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.List.of("Recommended for alex (1)", "Recommended for riley (0)")));
        ((ViewPager) app.view(R.id.pager)).setCurrentItem(2);
        app.settle();
        assertTrue(app.texts().toString(), app.texts().contains("Purchased for riley (0)"));
        // Tapping the header expands alex's group, so its products join the visible texts.
        app.clickText("Purchased for alex (3)");
        java.util.List<String> t = app.texts();
        // Only the texts between alex's header and riley's header are searched, so the three
        // products must be listed under alex and not elsewhere.
        assertTrue(t.toString(), t.subList(t.indexOf("Purchased for alex (3)"), t.indexOf("Purchased for riley (0)"))
                .containsAll(java.util.List.of("Wall Passing", "Dribbling Basics", "First Touch Foundations")));
        // back on the list, rebuilt from the store's cache, a tap opens the product tapped
        tapPurchased("Wall Passing");
        app.current().onBackPressed();
        app.settle();
        tapPurchased("First Touch Foundations");
        // These texts belong to the second product opened, showing the tap opened the product
        // tapped and not the first one again.
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.List.of("Cushion Control", "Thigh Trap")));
    }

    @Test
    public void recommendedProductNamesTheCoachWhoAssignedIt() {
        // An active membership of user 1 in team 1101 is added to the server before sign-in, so
        // the team assignment added below concerns a team the kid is on.
        server.db.table("teamMembers").add(Json.obj("team", "/v2/Organizations/Teams/1101", "user", "/v2/Users/1", "status", "Active"));
        // Casey recommended Power Shooting to alex; Morgan assigns it to his team
        server.db.find("paths", "/v2/Paths/806").add("teams", Json.obj("count", 1, "items", Json.arr(java.util.List.of(
                Json.obj("href", "/v2/Organizations/Teams/1101", "name", "Riverside U12 Boys", "assignedBy", "/v2/Users/5")))));
        app.signIn("pat", "secret2");
        app.click(R.id.navigation_skills);
        Parent.closeDialogs();
        app.clickText("Recommended for alex (2)"); // Power Shooting, and the pack Casey recommended to the team
        // The text is searched only inside the recommended fragment's view, so the same words
        // elsewhere on the screen cannot satisfy it.
        assertTrue(app.texts().toString(), shows(app.fragment(StoreRecommendedStickyFragment.class).getView(), "Morgan assigned this to Alex:"));
    }

    /**
     * Looks only at rows laid out as children; getChildAt indexes from the first visible row, so
     * the adapter position adds getFirstVisiblePosition, e.g. first visible 4 and child 2 give
     * position 6. Throws an AssertionError listing the screen's texts when the product is not
     * among them.
     */
    private void tapPurchased(String product) {
        ExpandableListView list = Parent.first(app.fragment(StorePurchasedStickyFragment.class).getView(), ExpandableListView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), product)) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                app.settle();
                return;
            }
        }
        throw new AssertionError("No " + product + " in " + app.texts());
    }

    /**
     * Depth-first over the tree; true as soon as any TextView's text equals the string exactly.
     */
    private static boolean shows(android.view.View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
