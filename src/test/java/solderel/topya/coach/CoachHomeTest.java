/*
 * Drives the coach's main screen after sign-in and checks where each control leads by reading the
 * screen name, the current activity's class, or the server's tables. Tests cover the dashboard's
 * team count and banners, a club admin's teams and logo, the bottom bar and its "+" menu, both
 * drawers, the profile picture, and logging out. Most checks go from a tap to the resulting screen
 * and then back, so each later step starts from a known screen. Each test gets its server from
 * AppDriver.freshServer in setUp.
 */
package solderel.topya.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

/** The coach's start: the home dashboard, the bottom bar, its "+" menu, both drawers, the toolbar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CoachHomeTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
    }

    /**
     * The screen name reads "Activity > Fragment", as the assertions below show.
     */
    private String screen() {
        return app.screen();
    }

    @Test
    public void homeShowsTheServersTeamCountAndBannersAndItsRowsOpenTheirScreens() {
        app.signIn("casey", "secret3");
        assertEquals("CoachMainActivity > CoachMainHomeFragment", screen());
        assertTrue(app.texts().toString(), app.texts().contains("You have 3 active teams"));
        // The banner pager has one page for each row in the server's homeBanners table.
        assertEquals(server.db.table("homeBanners").size(), ((ViewPager) app.view(R.id.my_recycler_view_banner_pager)).getAdapter().getCount());
        // Each pair holds a row's label and part of the fragment name it opens. "contains" allows
        // suffixes, so "CoachSkillsFragment" also matches the numbered tab fragments.
        String[][] rows = {{"My Teams", "CoachMyTeamsFragment"}, {"Activity Feed", "ActivityFeedFragment"},
                {"Skills Academy", "CoachSkillsFragment"}, {"Leaderboards", "LeaderBoardFragment"}, {"Vote", "VoteFragment"}};
        for (String[] row : rows) {
            app.clickText(row[0]);
            assertTrue(row[0] + ": " + screen(), screen().contains(row[1]));
            // Going back after each row returns to the home fragment, so the next label is found
            // there.
            app.current().onBackPressed();
            app.settle();
            assertEquals("CoachMainActivity > CoachMainHomeFragment", screen());
        }
        app.clickText("How to Play");
        // How to Play starts another activity, which is recorded as the last entry in app.visited.
        assertEquals("HelpCenterActivity", app.visited.get(app.visited.size() - 1));

        // a team the coach creates counts on the home screen once the server has it
        server.db.find("teams", "/v2/Organizations/Teams/1104").addProperty("status", "Active");
        // Relaunching from the splash screen reloads home, and the count goes from 3 to 4.
        app.launch(solderel.topya.Modules.signin.SplashScreen.class, new android.content.Intent(android.content.Intent.ACTION_MAIN));
        assertTrue(app.texts().toString(), app.texts().contains("You have 4 active teams"));
    }

    @Test
    public void clubAdminSeesTheClubsTeamsAndLogo() {
        app.signIn("jordan", "secret4");
        assertEquals("CoachMainActivity > CoachMainHomeFragment", screen());
        // A club admin's count covers the club's teams, and the club's logo is drawn.
        assertTrue(app.texts().toString(), app.texts().contains("You have 10 active teams"));
        assertNotNull(((android.widget.ImageView) app.view(R.id.branded_logo)).getDrawable());
        app.click(R.id.navigation_teams);
        assertTrue(app.texts().toString(), app.texts().contains("Riverside U11 Boys"));
    }

    @Test
    public void bottomBarAndPlusMenuOpenTheirScreens() {
        app.signIn("casey", "secret3");
        app.click(R.id.navigation_teams);
        assertTrue(screen(), screen().contains("CoachMyTeamsFragment"));
        app.click(R.id.navigation_skills);
        assertTrue(screen(), screen().contains("CoachSkillsFragment"));

        // "+": each item opens its screen
        app.click(R.id.navigation_menu);
        app.click(R.id.submenu_quick_challenge);
        assertTrue(screen(), screen().contains("PreviewQuickChallengeFragment"));
        app.click(R.id.navigation_menu);
        app.click(R.id.submenu_add_team);
        assertEquals("CoachMyTeamsAddNewTeam", app.current().getClass().getSimpleName());
        // Finishing the add-team activity returns to the MY TEAMS tab.
        app.current().finish();
        app.settle();
        assertTrue(screen(), screen().contains("CoachMyTeamsFragment"));
        app.click(R.id.navigation_menu);
        app.click(R.id.submenu_add_invite_code);
        assertTrue(screen(), screen().contains("CoachProfileSettings"));
        // The invite-code item opens profile settings on the pager's second page.
        assertEquals(1, ((ViewPager) app.view(R.id.pager)).getCurrentItem());
        app.click(R.id.navigation_menu);
        app.click(R.id.submenu_team_contest);
        assertEquals("SelectTeamActivity", app.current().getClass().getSimpleName());
        assertTrue(app.texts().toString(), app.texts().contains("Riverside U10 Girls"));
        app.clickText("Riverside U10 Girls");
        // A team contest needs a team chosen first, and the contest screen then shows it.
        app.clickText("Next");
        assertEquals("CreateContestActivity", app.current().getClass().getSimpleName());
        assertTrue(app.texts().toString(), app.texts().contains("Riverside U10 Girls"));
        assertTrue(app.texts().toString(), app.texts().contains("Create a Team Contest"));
        app.current().finish();
        app.settle();
        app.click(R.id.navigation_menu);
        app.click(R.id.submenu_invite_player);
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("Riverside U12 Boys"));
        // Invite Player asks for the team in a dialog list, and the invite screen then shows that
        // team's code.
        Coach.row(app, "Riverside U12 Boys");
        assertEquals("CoachMyTeamsWizardInvitePlayerActivity", app.current().getClass().getSimpleName());
        assertTrue(app.texts().toString(), app.texts().contains("RIV12-BOYS"));
        app.current().finish();
        app.settle();

    }

    @Test
    public void bothDrawersTheToolbarAndLoggingOut() {
        app.signIn("casey", "secret3");
        // the home's own drawer, from its toolbar's menu button
        android.view.ViewGroup bar = app.view(R.id.container).findViewById(R.id.mToolbar);
        // Taps every ImageButton directly in the toolbar, which opens the home's own drawer.
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) bar.getChildAt(i).performClick();
        app.settle();
        Coach.clickIn(app, R.id.drawerList, "LEADERBOARDS");
        assertTrue(screen(), screen().contains("LeaderBoardFragment"));
        // the home drawer ("More") and the toolbar's profile picture
        app.click(R.id.navigation_more);
        app.clickText("NOTIFICATIONS");
        assertTrue(screen(), screen().contains("NotificationsFragment"));
        app.click(R.id.navigation_more);
        app.clickText("PROFILE/SETTINGS");
        assertTrue(screen(), screen().contains("CoachProfileSettings"));
        app.click(R.id.navigation_home);
        app.view(R.id.container).findViewById(R.id.circle_image_profile).performClick();
        app.settle();
        assertTrue(screen(), screen().contains("CoachProfileSettings"));
        app.click(R.id.navigation_more);
        app.clickText("LOG OUT");
        assertEquals("SelectSavedUserActivity", app.current().getClass().getSimpleName());
        // Logging out leads to the saved-user picker and removes the stored user.
        assertEquals(null, solderel.topya.managers.PreferencesManager.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getUser());
    }
}
