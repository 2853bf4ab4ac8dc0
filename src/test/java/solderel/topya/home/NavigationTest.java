/*
 * Walks a signed-in player through MainActivity's navigation and checks which screen each control
 * opens. The controls are the bottom tabs, each plus-menu entry, drawer items that swap the
 * fragment, drawer items that open another activity, and the toolbar icons. back() returns from an
 * opened activity and asserts that MainActivity is on top again, so each loop pass starts from the
 * same place. The second test ends by logging out, which must leave no stored user and show the
 * saved-accounts screen.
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

    /** Leaves an activity the app opened over MainActivity, as the back key would. */
    private void back() {
        // Meant only for when an activity opened from MainActivity is on top; the closing
        // assertion fails otherwise.
        app.current().onBackPressed();
        app.settle();
        app.settle();
        assertEquals("MainActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void tabsAndPlusMenuReachTheirScreens() {
        app.signIn("alex", "secret1");
        app.assertScreen("WhatsNextFragment");
        // An empty list, printed as [], means no dialog is open after sign-in.
        assertEquals("[]", AppDriver.dialogTexts().toString());
        app.click(R.id.navigation_fans);
        app.assertScreen("FansFragment");
        app.click(R.id.navigation_h2h);
        app.assertScreen("HeadToHeadFragment");
        app.click(R.id.navigation_home);
        app.assertScreen("WhatsNextFragment");

        // Pairs of plus-menu label and expected fragment; each pass reopens the menu, because
        // picking an entry hides the panel.
        String[][] plus = {{"Vote", "VoteFragment"}, {"Find Fans", "FansFragment"}, {"Share Fundraiser", "FundraiserSelectFragment"},
                {"Add Invite Code", "ProfileSettingsFragment"}};
        for (String[] p : plus) {
            app.click(R.id.navigation_menu);
            assertEquals(View.VISIBLE, app.view(R.id.lay_bottom_nav_plus).getVisibility());
            app.clickText(p[0]);
            app.assertScreen(p[1]);
            // Picking an entry must leave no dialog open and the plus panel GONE.
            assertEquals("[]", AppDriver.dialogTexts().toString());
            assertEquals(View.GONE, app.view(R.id.lay_bottom_nav_plus).getVisibility());
        }
        // Add Parent stays out of the loop because it opens an activity, not a fragment.
        app.click(R.id.navigation_menu);
        app.clickText("Add Parent");
        assertEquals("InviteSponsorActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void drawerItemsAndToolbarReachTheirScreens() {
        app.signIn("alex", "secret1");
        // Drawer items that replace the fragment inside MainActivity.
        String[][] items = {{"PRIVACY CONTROL", "PrivacyFragment"}, {"PROFILE/SETTINGS", "ProfileSettingsFragment"},
                {"VIDEOS UPLOADING", "VideosUploadFragment"}, {"STORE", "StoreFragment"}, {"ACTIVITY FEED", "ActivityFeedFragment"},
                {"NOTIFICATIONS", "NotificationsFragment"}};
        for (String[] item : items) {
            app.openDrawerItem(item[0]);
            app.assertScreen(item[1]);
        }
        // Drawer items that open their own activity; both help entries lead to HelpCenterActivity.
        String[][] opened = {{"SUPPORT", "HelpCenterActivity"}, {"HOW TO PLAY", "HelpCenterActivity"},
                {"SWITCH OR ADD A NEW ROLE", "SwitchOrAddNewRoleActivity"}, {"ADD PARENT", "InviteSponsorActivity"}};
        for (String[] item : opened) {
            app.openDrawerItem(item[0]);
            // The drawer label is the failure message; back() then returns to MainActivity before
            // the next item.
            assertEquals(item[0], item[1], app.current().getClass().getSimpleName());
            back();
        }

        // Each toolbar control is tried from the home tab, so navigation_home is clicked before
        // each one.
        app.click(R.id.navigation_home);
        app.click(R.id.circle_image_profile);
        app.assertScreen("ProfileSettingsFragment");
        app.click(R.id.navigation_home);
        app.click(R.id.txtNumberOfNotifications);
        app.assertScreen("NotificationsFragment");
        app.click(R.id.navigation_home);
        app.click(R.id.iconLeaderboard);
        app.assertScreen("LeaderBoardFragment");

        app.click(R.id.navigation_more);
        ((RecyclerView) app.view(R.id.drawerList)).scrollToPosition(0);
        app.settle();
        app.clickText("LOG OUT");
        assertEquals("SelectSavedUserActivity", app.current().getClass().getSimpleName());
        // Logging out must clear the stored user.
        assertEquals(null, solderel.topya.managers.PreferencesManager.getInstance(app.current()).getUser());
    }
}
