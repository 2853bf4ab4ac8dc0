package solderel.topya.home;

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
import standin.ApiServer;

/** MainActivity's navigation for a player: tabs, the "+" menu, the drawer and the toolbar. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
    }

    private void assertScreen(String fragment) {
        assertTrue(app.screen(), app.screen().endsWith("> " + fragment) || app.screen().contains("> " + fragment + " >"));
    }

    /** Leaves an activity the app opened over MainActivity, as the back key would. */
    private void back() {
        app.current().onBackPressed();
        app.settle();
        app.settle();
        assertEquals("MainActivity", app.current().getClass().getSimpleName());
    }

    /** Opens the drawer and taps an item, scrolling to either end of the list where it lies off the screen. */
    private void openDrawerItem(String label) {
        app.click(R.id.navigation_more);
        RecyclerView drawer = app.view(R.id.drawerList);
        for (int end = 0; !app.texts().contains(label) && end < 2; end++) {
            drawer.scrollToPosition(end == 0 ? 0 : drawer.getAdapter().getItemCount() - 1);
            app.settle();
        }
        app.clickText(label);
    }

    @Test
    public void tabsAndPlusMenuReachTheirScreens() {
        app.signIn("alex", "secret1");
        assertScreen("WhatsNextFragment");
        assertEquals("[]", AppDriver.dialogTexts().toString());
        app.click(R.id.navigation_fans);
        assertScreen("FansFragment");
        app.click(R.id.navigation_h2h);
        assertScreen("HeadToHeadFragment");
        app.click(R.id.navigation_home);
        assertScreen("WhatsNextFragment");

        String[][] plus = {{"Vote", "VoteFragment"}, {"Find Fans", "FansFragment"}, {"Share Fundraiser", "FundraiserSelectFragment"},
                {"Add Invite Code", "ProfileSettingsFragment"}};
        for (String[] p : plus) {
            app.click(R.id.navigation_menu);
            assertEquals(View.VISIBLE, app.view(R.id.lay_bottom_nav_plus).getVisibility());
            app.clickText(p[0]);
            assertScreen(p[1]);
            assertEquals("[]", AppDriver.dialogTexts().toString());
            assertEquals(View.GONE, app.view(R.id.lay_bottom_nav_plus).getVisibility());
        }
        app.click(R.id.navigation_menu);
        app.clickText("Add Parent");
        assertEquals("InviteSponsorActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void drawerItemsAndToolbarReachTheirScreens() {
        app.signIn("alex", "secret1");
        String[][] items = {{"PRIVACY CONTROL", "PrivacyFragment"}, {"PROFILE/SETTINGS", "ProfileSettingsFragment"},
                {"VIDEOS UPLOADING", "VideosUploadFragment"}, {"STORE", "StoreFragment"}, {"ACTIVITY FEED", "ActivityFeedFragment"},
                {"NOTIFICATIONS", "NotificationsFragment"}};
        for (String[] item : items) {
            openDrawerItem(item[0]);
            assertScreen(item[1]);
        }
        String[][] opened = {{"SUPPORT", "HelpCenterActivity"}, {"HOW TO PLAY", "HelpCenterActivity"},
                {"SWITCH OR ADD A NEW ROLE", "SwitchOrAddNewRoleActivity"}, {"ADD PARENT", "InviteSponsorActivity"}};
        for (String[] item : opened) {
            openDrawerItem(item[0]);
            assertEquals(item[0], item[1], app.current().getClass().getSimpleName());
            back();
        }

        app.click(R.id.navigation_home);
        app.click(R.id.circle_image_profile);
        assertScreen("ProfileSettingsFragment");
        app.click(R.id.navigation_home);
        app.click(R.id.txtNumberOfNotifications);
        assertScreen("NotificationsFragment");
        app.click(R.id.navigation_home);
        app.click(R.id.iconLeaderboard);
        assertScreen("LeaderBoardFragment");

        app.click(R.id.navigation_more);
        ((RecyclerView) app.view(R.id.drawerList)).scrollToPosition(0);
        app.settle();
        app.clickText("LOG OUT");
        assertEquals("SelectSavedUserActivity", app.current().getClass().getSimpleName());
        assertEquals(null, solderel.topya.managers.PreferencesManager.getInstance(app.current()).getUser());
    }
}
