/*
 * Robolectric tests for the store screens, run as seeded accounts against an in-process ApiServer
 * made fresh for each test. They cover the featured, all-available and purchased lists; taking a
 * free product, which posts an order and grants its path; and a paid option, which goes to the
 * store. They also cover the gate for a player who may not buy, bundle prices taken from a
 * PaidStore the test fills, and coach assignment labels. Each test taps through AppDriver and
 * Screens and then checks the screen, toasts and dialogs as well as the server's orders and
 * playerPaths tables.
 */
package solderel.topya.skills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import solderel.topya.AppDriver;
import solderel.topya.Model.Product.ProductsAvailableModelClass;
import solderel.topya.Modules.player.path.PathInfoFragment;
import solderel.topya.Modules.player.skills.adapter.StoreFeaturedAvailableAdapter;
import solderel.topya.Modules.store.StoreAllAvailableFragment;
import solderel.topya.Modules.store.StoreFeaturedFragment;
import solderel.topya.Modules.store.StorePlayerPurchasedFragment;
import solderel.topya.Modules.store.bundle.ProductBundleFragment;
import solderel.topya.R;
import standin.ApiServer;
import standin.Json;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class StoreTest {
    /**
     * JUnit makes a new instance per test method, so each test gets its own AppDriver.
     */
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test, so an order or path granted in one test is absent in the next.
        server = AppDriver.freshServer();
        AppDriver.host();
        Screens.noAccounts();
    }

    @Test
    public void storeListsFeaturedAllAndPurchasedProducts() {
        Screens.openStore(app, "alex", "secret1");
        StoreFeaturedFragment featured = Screens.fragment(app, StoreFeaturedFragment.class);
        assertEquals("[Power Shooting, Agility Ladder, Weak Foot Mastery, Striker Bundle, Speed & Agility Pack]",
                names(Screens.recycler(featured.getView())).toString());
        app.clickText("ALL AVAILABLE");
        StoreAllAvailableFragment all = Screens.fragment(app, StoreAllAvailableFragment.class);
        // Scrolling to the end loads the second page, giving 13 names in all.
        Screens.scrollToEnd(app, all.getView());
        List<String> available = names(Screens.recycler(all.getView()));
        assertEquals(available.toString(), 13, available.size()); // two pages
        assertFalse(available.contains("Dribbling Basics")); // already his
        app.clickText("PURCHASED");
        // PURCHASED lists paths the player already owns, and they open like any other path.
        assertTrue(app.texts().toString(), app.texts().contains("First Touch Foundations"));
        app.clickText("Dribbling Basics");
        assertNotNull(app.screen(), Screens.fragment(app, PathInfoFragment.class));
        assertTrue(app.texts().toString(), app.texts().contains("Inside-Outside Touch"));
    }

    @Test
    public void freeOptionIsPostedAndTheProductBecomesThePlayers() {
        Screens.openStore(app, "alex", "secret1");
        app.clickText("Agility Ladder");
        assertNotNull(app.screen(), Screens.fragment(app, PathInfoFragment.class));
        // The label is matched with its surrounding spaces, as the button shows it.
        app.clickText(" FREE ");
        assertEquals("Download complete.", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("You can now start your new Skills."));
        // The server numbers the new order 815. It names product 809 and the buyer, and a
        // playerPath for 809 is created with it.
        JsonObject order = server.db.find("orders", "/v2/Orders/815");
        assertEquals("/v2/Products/809", Json.str(order, "product"));
        assertEquals("/v2/Users/1", Json.str(order, "user"));
        assertNotNull(server.db.find("playerPaths", "/v2/Users/1/Player/Paths/809"));

        // Once bought, the product shows under PURCHASED and drops out of FEATURED.
        app.clickText("OK"); // opens the path he now has
        assertTrue(app.texts().toString(), app.texts().contains("Two Feet In"));
        Screens.back(app);
        app.clickText("PURCHASED");
        assertTrue(app.texts().toString(), app.texts().contains("Agility Ladder"));
        app.clickText("FEATURED");
        assertFalse(names(Screens.recycler(Screens.fragment(app, StoreFeaturedFragment.class).getView())).contains("Agility Ladder"));
    }

    @Test
    public void paidOptionGoesToTheStoreWhichAnswersUnpaid() {
        Screens.openStore(app, "alex", "secret1");
        app.clickText("Power Shooting");
        // Tapping the price sends the purchase to the store, which answers with the
        // can't-be-bought toast.
        app.clickText("3.99");
        assertEquals("This item can't be bought from the store right now.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.db.table("orders").stream().filter(o -> "/v2/Users/1".equals(Json.str(o, "user"))).count());
        // No path is granted when the store does not complete the sale.
        assertNull(server.db.find("playerPaths", "/v2/Users/1/Player/Paths/806"));
    }

    @Test
    public void playerWhoMayNotBuyIsSentToInviteAParentOrToldSo() {
        JsonObject alex = server.db.find("users", "/v2/Users/1");
        // Turns off buying for this player and removes every sponsorship, so the first tap on the
        // price finds no parent.
        alex.getAsJsonObject("playerDetail").addProperty("canPurchaseSkills", false);
        // The rows are copied before clear() so they can be put back; a plain reference to the
        // table's list would be emptied with it.
        List<JsonObject> parents = new java.util.ArrayList<>(server.db.table("sponsorships")); // alex's parent, pat, comes back below
        server.db.table("sponsorships").clear();
        Screens.openStore(app, "alex", "secret1");
        app.clickText("Power Shooting");
        app.clickText("3.99");
        // With no parent, the price tap opens InviteSponsorActivity.
        assertEquals("InviteSponsorActivity", app.current().getClass().getSimpleName());
        Screens.back(app);

        // Parents are restored without reopening the store, so the next tap sees them and shows
        // the permission message instead.
        server.db.table("sponsorships").addAll(parents);
        app.clickText("3.99");
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("Your parent has turned off permission for you to Purchase from the Store"));
        assertNull(server.db.find("playerPaths", "/v2/Users/1/Player/Paths/806"));
    }

    @Test
    public void bundleShowsItsPathsAndTheStoresPricesForItsOptions() {
        // The test sets this store's prices by SKU before the bundle screen opens.
        PaidStore store = PaidStore.install(false);
        store.prices.put("bundle_striker", "$8.49");
        Screens.openStore(app, "alex", "secret1");
        app.clickText("Striker Bundle");
        assertNotNull(app.screen(), Screens.fragment(app, ProductBundleFragment.class));
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("BUY THE BUNDLE AND SAVE 20%"));
        assertTrue(texts.contains("$8.49")); // the store's price for its SKU
        assertTrue(texts.contains("2.99 /MO")); // the server's, for a SKU the store doesn't list
        for (String path : new String[]{"Finishing 1v1", "Power Shooting", "Volleys", "Free Kicks"}) assertTrue(path, texts.contains(path));
        // One Buy Separately button per path of the bundle, four in all.
        assertEquals(4, texts.stream().filter("Buy Separately"::equals).count());
        // The bundle's store price passes its SKU to the store, which refuses the sale.
        app.clickText("$8.49");
        assertEquals("bundle_striker", store.lastSku);
        assertEquals("This item can't be bought from the store right now.", ShadowToast.getTextOfLatestToast());
        app.clickText("Volleys");
        assertNotNull(app.screen(), Screens.fragment(app, PathInfoFragment.class));
        assertTrue(app.texts().toString(), app.texts().contains("3.99"));
        assertTrue(app.texts().contains("Side Volley"));
    }

    @Test
    public void pathShowsItsSkillsPriceOverviewVideoAndRelatedProducts() {
        Screens.openStore(app, "alex", "secret1");
        app.clickText("Agility Ladder");
        List<String> texts = app.texts();
        for (String t : new String[]{" FREE ", "Two Feet In", "Lateral Shuffle", "Quick feet through the ladder."}) assertTrue(t + texts, texts.contains(t));
        for (String related : new String[]{"Sprint Starts", "Keeper Reflexes"}) assertTrue(related, texts.contains(related));
        // The overview video opens in a dialog whose content view's first child is a VideoView.
        app.click(R.id.imageVideo);
        android.view.View player = ((android.view.ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(String.valueOf(player), player instanceof android.widget.VideoView);
        Screens.closeDialogs();
        app.clickText("Keeper Reflexes");
        assertTrue(app.texts().toString(), app.texts().contains("Reaction Saves"));
    }

    @Test
    public void skillScreenBuysTheFreePathItBelongsTo() {
        Screens.openStore(app, "alex", "secret1");
        app.clickText("Agility Ladder");
        app.clickText("Lateral Shuffle");
        assertTrue(app.texts().toString(), app.texts().contains("Get Started for FREE"));
        // Buying from a skill screen grants the whole path, 809, with the same order 815 as the
        // FREE button.
        app.clickText("Get Started for FREE");
        assertNotNull(server.db.find("playerPaths", "/v2/Users/1/Player/Paths/809"));
        assertEquals("/v2/Products/809", Json.str(server.db.find("orders", "/v2/Orders/815"), "product"));
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("You can now start your new Skills."));
    }

    @Test
    public void purchaseResultReachesTheStoreAfterLookingAtARelatedBundle() {
        Screens.openStore(app, "alex", "secret1");
        app.clickText("Agility Ladder");
        androidx.recyclerview.widget.RecyclerView related = app.view(R.id.my_recycler_view_banner);
        // Scrolled to position 2 and settled so the bundle's row is laid out for clickText.
        related.scrollToPosition(2);
        app.settle();
        app.clickText("Speed & Agility Pack");
        app.clickText("Sprint Starts"); // a path of the bundle
        assertTrue(app.texts().toString(), app.texts().contains("Ten Yard Burst"));
        // Two backs lead from the bundle's path through the bundle back to Agility Ladder.
        Screens.back(app);
        Screens.back(app);
        // The free purchase still completes after the detour through the related bundle.
        app.clickText(" FREE "); // buys Agility Ladder
        assertNotNull(server.db.find("playerPaths", "/v2/Users/1/Player/Paths/809"));
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("You can now start your new Skills."));
    }

    @Test
    public void assignedProductsNameTheCoachWhoAssignedThem() {
        // Makes /v2/Users/1 an active member of team 1101, the team the assignment is made
        // through, and checks the store's featured list rather than the shop tab.
        server.db.table("teamMembers").add(Json.obj("team", "/v2/Organizations/Teams/1101", "user", "/v2/Users/1", "status", "Active"));
        // Morgan assigns Power Shooting, which Casey recommended to alex, and so the Striker Bundle, which no one recommended
        server.db.find("paths", "/v2/Paths/806").add("teams", Json.obj("count", 1, "items", Json.arr(List.of(
                Json.obj("href", "/v2/Organizations/Teams/1101", "name", "Riverside U12 Boys", "assignedBy", "/v2/Users/5")))));
        Screens.openStore(app, "alex", "secret1");
        List<String> rows = AppDriver.rows(Screens.recycler(Screens.fragment(app, StoreFeaturedFragment.class).getView()));
        assertEquals(rows.toString(), 2, rows.stream().filter("Coach Morgan assigned this to you:"::equals).count());
        assertFalse(rows.toString(), rows.contains("Coach Casey assigned this to you:"));
    }

    /**
     * Both the featured and all-available lists use StoreFeaturedAvailableAdapter; this returns
     * the names in its productBundleList, in order.
     */
    private static List<String> names(androidx.recyclerview.widget.RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (ProductsAvailableModelClass p : ((StoreFeaturedAvailableAdapter) list.getAdapter()).productBundleList) out.add(p.name);
        return out;
    }
}
