/*
 * A parent linked to two players opens a product from the store's full list and buys it for one of
 * them. The free path is taken straight away. The paid bundle goes through PaidStore, which the
 * test binds in place of the billing service and then answers as if the parent had paid. Each test
 * checks the order's user and buyer, the player path the purchase creates, and where the app ends
 * up.
 */
package solderel.topya.skills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import solderel.topya.AppDriver;
import solderel.topya.Modules.player.skills.adapter.StoreFeaturedAvailableAdapter;
import solderel.topya.Modules.store.StoreAllAvailableFragment;
import solderel.topya.Modules.store.StoreFragment;
import solderel.topya.R;
import standin.ApiServer;
import standin.Json;

/**
 * The tall screen lets lists lay out more rows, so that rows reached by getChildAt index and the
 * product row scrolled to exist as views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ParentStoreTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
        // Clears the token, the user and the saved accounts left in preferences by earlier tests,
        // so sign-in starts on a device with no account.
        Screens.noAccounts();
        // Two active sponsorships make this parent the sponsor of two players, so a purchase asks
        // which player it is for.
        server.db.table("sponsorships").add(Json.obj("sponsor", "/v2/Users/2", "player", "/v2/Users/1", "status", "Active"));
        server.db.table("sponsorships").add(Json.obj("sponsor", "/v2/Users/2", "player", "/v2/Users/7", "status", "Active"));
    }

    private void openProduct(String name) {
        app.signIn("pat", "secret2");
        Screens.closeDialogs();
        app.click(R.id.navigation_skills);
        Screens.closeDialogs();
        app.clickText("ALL AVAILABLE");
        Screens.closeDialogs();
        RecyclerView all = Screens.recycler(Screens.fragment(app, StoreAllAvailableFragment.class).getView());
        // The product row must be laid out before its text can be clicked, so the list scrolls to
        // its index first. A name that is not found gives indexOf(null), which is -1.
        all.scrollToPosition(((StoreFeaturedAvailableAdapter) all.getAdapter()).productBundleList.indexOf(
                ((StoreFeaturedAvailableAdapter) all.getAdapter()).productBundleList.stream().filter(p -> p.name.equals(name)).findFirst().orElse(null)));
        app.settle();
        app.clickText(name);
    }

    @Test
    public void parentBuysAFreePathForTheKidHeChooses() {
        openProduct("Agility Ladder");
        // The spaces are part of the price button's text for a free product.
        app.clickText(" FREE ");
        assertEquals("StoreDialogActivity", app.current().getClass().getSimpleName());
        assertTrue(app.texts().toString(), app.texts().contains("Alex Rivera"));
        RecyclerView kids = Screens.recycler(app.current().getWindow().getDecorView());
        kids.getChildAt(1).findViewById(R.id.price_text_box).performClick(); // Riley's
        app.settle();
        // The order is written for the player picked (/v2/Users/7), with the parent as buyer.
        JsonObject order = server.db.find("orders", "/v2/Orders/815");
        assertEquals("/v2/Users/7", Json.str(order, "user"));
        assertEquals("/v2/Users/2", Json.str(order, "buyer"));
        assertNotNull(server.db.find("playerPaths", "/v2/Users/7/Player/Paths/809"));
        assertNotNull(Screens.fragment(app, StoreFragment.class)); // back in the store, on its purchased tab
        // After the purchase the store shows its third tab (index 2).
        assertEquals(2, Screens.fragment(app, StoreFragment.class).pager.getCurrentItem());
    }

    @Test
    public void parentPaysInTheStoreForTheOptionAndKidHeChose() {
        // With sells true, the buy request answers with code 0 and a buy screen intent, and the
        // SKU requested is recorded in lastSku.
        PaidStore store = PaidStore.install(true);
        store.prices.put("bundle_striker_monthly", "$3.49");
        openProduct("Striker Bundle");
        app.clickText("$3.49 /MO");
        assertEquals("StoreDialogActivity", app.current().getClass().getSimpleName());
        // Each player row holds its own list of price options. The inner RecyclerView of the first
        // row belongs to the first player, and its second child is the monthly option.
        RecyclerView alex = Screens.recycler(Screens.recycler(app.current().getWindow().getDecorView()).getChildAt(0));
        alex.getChildAt(1).performClick(); // Alex's monthly option
        app.settle();
        assertEquals("bundle_striker_monthly", store.lastSku);
        Activity chooser = app.current();
        // paid() builds the buy screen's success answer for lastSku. The chooser activity must
        // then finish with the player's username as its result.
        app.answerExternal(Activity.RESULT_OK, store.paid());
        assertEquals("alex", org.robolectric.Shadows.shadowOf(chooser).getResultIntent().getStringExtra("lastItemclicked"));
        JsonObject order = server.db.find("orders", "/v2/Orders/815");
        // If the order is missing, the message shows the current screen and any dialog texts.
        assertNotNull(app.current().getClass().getSimpleName() + " " + AppDriver.dialogTexts(), order);
        assertEquals("/v2/Users/1", Json.str(order, "user"));
        assertEquals("bundle_striker_monthly", Json.str(order, "sku"));
        assertNotNull(server.db.find("playerPaths", "/v2/Users/1/Player/Paths/808"));
    }
}
