/*
 * Drives the skills academy's recommend and MY SKILLS tabs through the UI and checks each list's
 * contents against the server's seeded data. A private helper reads product names from a list's
 * adapter, so the assertions compare the order and contents of the data behind the list rather
 * than what happens to be drawn. Each test gets its server from AppDriver.freshServer in setUp and
 * then calls AppDriver.host. Flows cover paging, a filter combined with search, pull-to-refresh,
 * deep links to a path, and which screen a tapped product opens.
 */
package solderel.topya.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import solderel.topya.AppDriver;
import solderel.topya.Model.Product.ProductsAvailableModelClass;
import solderel.topya.Model.RecommendationModel;
import solderel.topya.Modules.coach.skils_academy.CoachSkillsFragment1;
import solderel.topya.Modules.coach.skils_academy.CoachSkillsFragment2;
import solderel.topya.Modules.coach.skils_academy.add_challenge.EditPathFragment;
import solderel.topya.Modules.player.path.PathInfoFragment;
import solderel.topya.Modules.store.bundle.ProductBundleFragment;
import solderel.topya.utils.appboy.DeepLinkHandler;
import standin.ApiServer;

/** The skills academy's lists: store products to recommend (all, by a path, filtered, searched) and the coach's own. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class RecommendTabTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
    }

    /**
     * Returns the product names behind a list, in adapter order, including rows that are not on
     * screen.
     */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Calls the adapter's getItems by name through Academy.call and casts the result to
        // RecommendationModel. If the adapter returns anything else, this fails with a
        // ClassCastException.
        for (ProductsAvailableModelClass p : ((RecommendationModel) Academy.call(list.getAdapter(), "getItems")).getItems()) out.add(p.name);
        return out;
    }

    @Test
    public void recommendTabPagesTheStoreFiltersSearchesAndOpensAProduct() {
        Academy.open(app);
        CoachSkillsFragment1 tab = Academy.fragment(app, CoachSkillsFragment1.class);
        RecyclerView list = Academy.list(tab);
        // Scrolling to the end loads every page, so the counts below cover the whole store and not
        // just the first page.
        Academy.scrollToEnd(app, list);
        List<String> all = names(list);
        // The list itself is the failure message, so a wrong count shows which names arrived.
        assertEquals(all.toString(), 16, all.size());
        // A HashSet of the 16 names also has 16 entries only when no product appears twice, for
        // example because a page was loaded twice.
        assertEquals(16, new HashSet<>(all).size());
        assertTrue(all.contains("Striker Bundle") && !all.contains("Casey's Ball Mastery")); // a coach's own paths are not in the store

        tab.filterTxt.performClick();
        app.settle();
        // The filter dialog is two steps: first a category, then an option within it.
        Academy.choose(app, "Difficulty Level");
        Academy.choose(app, "Mastery");
        // The label counts active filters, here one.
        assertEquals("FILTER (1)", tab.filterTxt.getText().toString());
        assertEquals("[Free Kicks, Striker Bundle]", names(list).toString());
        Academy.closeDialogs();

        tab.searchTxt.setText("kicks");
        tab.searchBtn.performClick();
        app.settle();
        assertEquals("[Free Kicks, Striker Bundle]", names(list).toString()); // the bundle holds Free Kicks
        tab.searchTxt.setText("speed & agility");
        tab.searchBtn.performClick();
        app.settle();
        // A search runs on top of the active filter, so no product matches both "speed & agility"
        // and Mastery.
        assertEquals("[]", names(list).toString()); // the filter still applies: no Mastery path there
        Academy.pullToRefresh(app, tab.mSwipeRefreshLayout);
        // The refresh also clears the filter, and the label returns to plain "FILTER".
        assertEquals("FILTER", tab.filterTxt.getText().toString());
        tab.searchTxt.setText("agility");
        tab.searchBtn.performClick();
        app.settle();
        // With the filter gone, this search returns both the single path and the pack.
        assertEquals("[Agility Ladder, Speed & Agility Pack]", names(list).toString());

        app.clickText("Speed & Agility Pack");
        // A bundle opens the bundle screen, while a single path, tapped next, opens the path's
        // info screen.
        assertNotNull(app.screen(), Academy.fragment(app, ProductBundleFragment.class));
        Academy.back(app);
        app.clickText("Agility Ladder");
        assertNotNull(app.screen(), Academy.fragment(app, PathInfoFragment.class));
        assertTrue(app.texts().toString(), app.texts().contains("Recommend"));
    }

    @Test
    public void aLinkToAPathListsTheProductsThatHoldIt() {
        // Signs in directly instead of going through Academy.open, since a deep link needs a
        // signed-in coach.
        Academy.signIn(app, "casey", "secret3");
        // a path sold on its own only: the link opens that product
        DeepLinkHandler.handle(app.current(), Uri.parse("sportsapp:///Paths/802"));
        app.settle();
        assertNotNull(app.screen(), Academy.fragment(app, PathInfoFragment.class));
        assertTrue(app.texts().toString(), app.texts().contains("First Touch Foundations"));
        Academy.back(app); // back on the products, which don't open it again
        // Going back shows the product list, which must not reopen the single product by itself.
        assertNull(app.screen(), Academy.fragment(app, PathInfoFragment.class));
        assertNotNull(app.screen(), Academy.fragment(app, CoachSkillsFragment1.class));
        Academy.back(app);

        DeepLinkHandler.handle(app.current(), Uri.parse("sportsapp:///Paths/805"));
        app.settle();
        // Path 805 is held by two products, so the link stops at the list of both.
        assertEquals("[Finishing 1v1, Striker Bundle]", names(Academy.list(Academy.fragment(app, CoachSkillsFragment1.class))).toString());
        assertTrue(app.texts().toString(), app.texts().contains("Finishing 1v1 is included in these Products"));
    }

    @Test
    public void mySkillsTabListsWhatTheCoachMadeOrRecommended() {
        Academy.open(app);
        Academy.tab(app, "MY SKILLS");
        CoachSkillsFragment2 tab = Academy.fragment(app, CoachSkillsFragment2.class);
        RecyclerView list = Academy.list(tab);
        // This tab lists store products the coach recommended as well as paths the coach made, in
        // this order.
        assertEquals("[Power Shooting, Speed & Agility Pack, Casey's Ball Mastery, Coach Casey's Quick Challenges]", names(list).toString());
        List<String> rows = Academy.rows(list);
        // Recommendations show the count of players or of teams and players, and the coach's own
        // content shows "Assigned to".
        assertTrue(rows.toString(), rows.contains("Recommended to: 1 Player") && rows.contains("Recommended to: 1 Team | 0 Player")
                && rows.contains("Assigned to: 0 Team"));

        tab.searchTxt.setText("& agility");
        tab.searchBtn.performClick();
        app.settle();
        assertEquals("[Speed & Agility Pack]", names(list).toString());
        // Clearing the search restores the full list, so the rows tapped below can be found.
        tab.searchTxt.setText("");
        tab.searchBtn.performClick();
        app.settle();

        app.clickText("Casey's Ball Mastery");
        // The coach's own path opens the editor, which shows its description, while a store
        // product opens the info screen.
        assertNotNull(app.screen(), Academy.fragment(app, EditPathFragment.class));
        assertTrue(app.texts().toString(), app.texts().contains("Quick feet on the ball, every day."));
        Academy.back(app);
        app.clickText("Power Shooting");
        assertNotNull(app.screen(), Academy.fragment(app, PathInfoFragment.class));
    }
}
