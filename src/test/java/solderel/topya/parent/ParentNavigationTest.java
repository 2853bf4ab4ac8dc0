/*
 * Walks the signed-in parent's main screen through its home rows, bottom tabs, the "+" panel, the
 * drawer and the toolbar image, checking where each tap lands. Each test gets a new test API
 * server, the AppDriver.host call, and a cleared token, user and saved-user list before it signs
 * in. Taps that swap fragments are checked with assertScreen. Drawer items that start another
 * activity are checked by that activity's class name, and back() then returns to the main activity
 * so the next drawer tap reaches it.
 */
package solderel.topya.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import solderel.topya.AppDriver;
import solderel.topya.R;
import solderel.topya.api.Constants;
import standin.ApiServer;

/** ParentMainActivity's navigation: the home rows, tabs, the "+" menu, the drawer and the toolbar. */
@RunWith(RobolectricTestRunner.class)
public class ParentNavigationTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
        Parent.noAccounts();
    }

    /**
     * Returns from an activity started by a drawer item and asserts that ParentMainActivity is in
     * front again; without the check, a back that failed would send the next openDrawerItem to the
     * wrong window.
     */
    private void back() {
        app.current().onBackPressed();
        app.settle();
        assertEquals("ParentMainActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void homeTabsAndPlusMenuReachTheirScreens() {
        app.signIn("pat", "secret2");
        app.assertScreen("ParentMainHomeFragment");
        // The full list of visible texts is the failure message, so a wrong kid count shows what
        // the screen did say.
        assertTrue(app.texts().toString(), app.texts().contains("You have 2 active kids"));
        String[][] rows = {{"My Kids", "MyKidsFragment"}, {"Store", "StoreFragment"}, {"Vote", "VoteFragment"}, {"Activity Feed", "ActivityFeedFragment"}};
        for (String[] row : rows) {
            // Each row is reached from the home tab again, because the previous row's tap left
            // another fragment showing.
            app.click(R.id.navigation_home);
            app.clickText(row[0]);
            app.assertScreen(row[1]);
        }
        app.click(R.id.navigation_kids);
        app.assertScreen("MyKidsFragment");
        // The skills tab lands on the store fragment, not on a screen of its own.
        app.click(R.id.navigation_skills);
        app.assertScreen("StoreFragment");

        // "Add a Kid" lands on the kids list fragment rather than on a separate screen.
        String[][] plus = {{"Vote", "VoteFragment"}, {"Share Fundraiser", "FundraiserSelectFragment"}, {"Activity Feed", "ActivityFeedFragment"},
                {"Add a Kid", "MyKidsFragment"}};
        for (String[] p : plus) {
            app.click(R.id.navigation_menu);
            // The "+" panel is reopened on each pass and must be visible before its item text can
            // be tapped.
            assertEquals(View.VISIBLE, app.view(R.id.lay_bottom_nav_plus).getVisibility());
            app.clickText(p[0]);
            app.assertScreen(p[1]);
        }
    }

    @Test
    public void drawerItemsAndToolbarReachTheirScreens() {
        app.signIn("pat", "secret2");
        String[][] items = {{"PROFILE/SETTINGS", "ParentProfileSettings"}, {"ACTIVITY FEED", "ActivityFeedFragment"},
                {"NOTIFICATIONS", "NotificationsFragment"}};
        for (String[] item : items) {
            app.openDrawerItem(item[0]);
            app.assertScreen(item[1]);
        }
        // The privacy policy does not open a screen in the app: the most recent intent recorded in
        // app.external must carry Constants.PRIVACY_URL as its data.
        app.openDrawerItem("PRIVACY POLICY");
        assertEquals(Constants.PRIVACY_URL, String.valueOf(app.external.get(app.external.size() - 1).getData()));
        String[][] opened = {{"SUPPORT", "HelpCenterActivity"}, {"HOW TO PLAY", "HelpCenterActivity"},
                {"SWITCH OR ADD A NEW ROLE", "SwitchOrAddNewRoleActivity"}};
        for (String[] item : opened) {
            app.openDrawerItem(item[0]);
            // item[0] is the failure message, so a mismatch names the drawer item; SUPPORT and HOW
            // TO PLAY both expect the help center.
            assertEquals(item[0], item[1], app.current().getClass().getSimpleName());
            back();
        }
        app.click(R.id.navigation_home);
        // The profile image on the home tab reaches the same settings screen as the drawer's
        // PROFILE/SETTINGS item.
        app.click(R.id.circle_image_profile);
        app.assertScreen("ParentProfileSettings");

        app.openDrawerItem("LOG OUT");
        // Logging out must leave no stored user in the preferences read through the current
        // activity.
        assertEquals(null, solderel.topya.managers.PreferencesManager.getInstance(app.current()).getUser());
    }
}
