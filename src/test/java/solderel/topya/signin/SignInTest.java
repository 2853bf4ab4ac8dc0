/*
 * Drives the sign-in flows through AppDriver against the ApiServer that freshServer returns in
 * setUp. Each test then checks three things: the screen reached, by activity simple name; what
 * PreferencesManager stored (user, token, saved accounts, remember-password); and what the
 * server's db recorded (log entries, passwords, access tokens, roles). Some tests walk a flow
 * twice in a row and reset the stored session in between, so the second launch takes a different
 * path from the splash screen.
 */
package solderel.topya.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import solderel.topya.AppDriver;
import solderel.topya.IntentForwardingActivity;
import solderel.topya.Model.UserListModel;
import solderel.topya.Modules.signin.SelectSavedUserActivity;
import solderel.topya.Modules.signin.SplashScreen;
import solderel.topya.R;
import solderel.topya.data.UserSimpleData;
import solderel.topya.managers.PreferencesManager;
import standin.ApiServer;
import standin.Json;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final AppDriver app = new AppDriver();
    /**
     * Set in setUp for each test; tests read server.db to see what the app actually sent.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
    }

    private PreferencesManager prefs() {
        // Reached through the application context, so the same stored state is seen whichever
        // activity is current.
        return PreferencesManager.getInstance(RuntimeEnvironment.getApplication());
    }

    private String screen() {
        return app.current().getClass().getSimpleName();
    }

    @Test
    public void signInLandsOnEachRolesHome() {
        app.signIn("alex", "secret1");
        assertEquals("MainActivity", screen());
        assertEquals("alex", prefs().getUser().getUsername());
        // Each row holds username, password and expected screen. The username doubles as the
        // assertion message, so a failing row names its user.
        for (String[] c : new String[][]{{"pat", "secret2", "ParentMainActivity"}, {"casey", "secret3", "CoachMainActivity"},
                {"jordan", "secret4", "CoachMainActivity"}, {"sam", "secret6", "SignUpScreenPlayerWelcomeWizard"},
                {"morgan", "secret5", "SwitchOrAddNewRoleActivity"}}) {
            // The token, user and saved accounts are cleared between rows so the next sign-in does
            // not start from the previous row's session or saved-account list.
            prefs().removeToken();
            prefs().removeUser();
            prefs().addSavedUsers(new UserListModel());
            app.signIn(c[0], c[1]);
            assertEquals(c[0], c[2], screen());
        }
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        app.signIn("alex", "nope");
        assertEquals("SignInActivity", screen());
        // The collected dialog texts are the failure message, so a wording change shows what was
        // actually displayed.
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("The user name or password is incorrect."));
        assertNull(prefs().getUser());
    }

    @Test
    public void storedTokenOrSavedPasswordReopensHomeWithTheSplashImage() {
        app.signIn("alex", "secret1");
        // Signing in stores a splash image path per username, taken from the server's seed file.
        assertTrue(prefs().getSplashImage("alex").endsWith("/files/seed-splash-480.png"));
        // next start with the stored token
        app.launch(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        assertEquals("MainActivity", screen());
        // next start with only the saved username and password: automatic login
        prefs().removeToken();
        app.launch(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        assertEquals("MainActivity", screen());
        assertNotNull(prefs().getToken());
    }

    @Test
    public void rememberPasswordKeepsTheTokenOfTheSavedAccountOnlyWhenOn() {
        app.launch(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        // The box starts ticked, so this click turns remembering off before any sign-in happens.
        app.click(R.id.rememberPassword);
        assertFalse(prefs().shouldRememberPassword());
        app.type(R.id.txt_username, "alex");
        app.type(R.id.txt_password, "secret1");
        app.click(R.id.signin_button);
        // The account is still saved, but with remembering off its entry carries no token.
        assertNull(prefs().getSavedUsers().getUsers().get("alex").token);

        // Remembering is turned back on and the session cleared, so the splash now offers the
        // saved account list instead of the form.
        prefs().shouldRememberPassword(true);
        prefs().removeToken();
        prefs().removeUser();
        app.launch(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        assertEquals("SelectSavedUserActivity", screen());
        // Leaves the saved-account list for the sign-in form.
        app.clickText("Log in with a different user");
        app.type(R.id.txt_username, "alex");
        app.type(R.id.txt_password, "secret1");
        app.click(R.id.signin_button);
        assertNotNull(prefs().getSavedUsers().getUsers().get("alex").token);
    }

    @Test
    public void forgotPasswordIsRecordedAndItsMessageShown() {
        app.launch(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        app.type(R.id.txt_username, "alex");
        app.click(R.id.btnForgotPassword);
        app.clickText("Reset");
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().toString().contains("reset the password of alex"));
        // The reset request is the first entry in the server's log.
        assertEquals("PasswordReset", Json.str(server.db.log.get(0), "type"));
    }

    @Test
    public void savedAccountsSignInByTokenAndCanBeRemovedBySwipe() {
        app.signIn("alex", "secret1");
        prefs().removeToken();
        prefs().removeUser();
        HashMap<String, UserSimpleData> users = prefs().getSavedUsers().getUsers();
        // A second saved account with no token is added, so the list has two rows.
        users.put("pat", new UserSimpleData(null, "pat", (solderel.topya.Model.Token) null, 1));
        UserListModel list = new UserListModel();
        list.setUsers(users);
        prefs().addSavedUsers(list);

        app.launch(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        assertEquals("SelectSavedUserActivity", screen());
        RecyclerView rows = app.view(R.id.my_recycler_view);
        // Relies on pat's row being at index 1 of the list.
        SwipeLayout pat = rows.getChildAt(1).findViewById(R.id.swipe);
        // The delete button is only reached after the row is swiped open.
        pat.open();
        pat.findViewById(R.id.delete).performClick();
        // performClick bypasses app.click, so settle is called here by hand.
        app.settle();
        assertFalse(prefs().getSavedUsers().getUsers().containsKey("pat"));
        // alex's entry, saved with a token by the sign-in above, opens the home screen without a
        // password.
        app.clickText("alex");
        assertEquals("MainActivity", screen());
    }

    @Test
    public void savedAccountThatMustChangePasswordSetsItThenSignsIn() {
        // riley is saved without ever signing in; the server side is checked at /v2/Users/7.
        UserSimpleData riley = new UserSimpleData(null, "riley", "first-riley", 1);
        UserListModel list = new UserListModel();
        list.setUsers(new HashMap<>());
        list.getUsers().put("riley", riley);
        prefs().addSavedUsers(list);
        app.launch(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        app.clickText("riley");
        assertEquals("MustAddPasswordActivity", screen());
        app.type(R.id.txt_password, "kidpass1");
        app.type(R.id.txt_password_confirm, "kidpass1");
        app.click(R.id.signin_button);
        assertEquals("MainActivity", screen());
        assertEquals("kidpass1", server.db.passwords.get("/v2/Users/7"));
    }

    @Test
    public void resetLinkLeadsToANewPasswordThatSignsIn() {
        app.launch(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        app.type(R.id.txt_username, "alex");
        app.click(R.id.btnForgotPassword);
        app.clickText("Reset");
        // The reset link the server logged is opened as a view intent through
        // IntentForwardingActivity, as tapping it would.
        String link = Json.str(server.db.log.get(0), "link");
        app.launch(IntentForwardingActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        assertEquals("MustAddPasswordActivity", screen());
        app.type(R.id.txt_password, "newpass9");
        app.type(R.id.txt_password_confirm, "newpass9");
        app.click(R.id.signin_button);
        assertEquals("MainActivity", screen());
        // alex is /v2/Users/1 on the server, and the new password is stored there.
        assertEquals("newpass9", server.db.passwords.get("/v2/Users/1"));
    }

    @Test
    public void logOutFromEachRolesDrawerEndsTheSession() {
        for (String[] c : new String[][]{{"alex", "secret1"}, {"pat", "secret2"}, {"casey", "secret3"}}) {
            app.signIn(c[0], c[1]);
            // The token is read before logging out so the test can check that the server dropped
            // it.
            String token = prefs().getToken().access_token;
            app.click(R.id.navigation_more);
            app.clickText("LOG OUT");
            assertFalse(c[0], server.db.accessTokens.containsKey(token));
            assertNull(prefs().getUser());
            // Either screen is accepted, since which one opens depends on whether saved accounts
            // remain.
            assertTrue(c[0] + " " + screen(), screen().equals("SignInActivity") || screen().equals("SelectSavedUserActivity"));
            // Saved accounts are cleared so the next row's sign-in starts from an empty list.
            prefs().addSavedUsers(new UserListModel());
        }
    }

    @Test
    public void existingUsernameAtSignUpSignsInAndAddsTheRole() {
        solderel.topya.Model.UserExistModel exists = new solderel.topya.Model.UserExistModel();
        // An empty roles list goes in with the extras, as sign-up would pass it for a username
        // that already exists.
        exists.setRoles(new java.util.ArrayList<>());
        // The fake sign-in screen is started directly with the extras sign-up would hand it.
        app.launch(solderel.topya.Modules.signin.FakeSignInActivity.class, new Intent()
                .putExtra("extra_username", "alex").putExtra("extra_role", "Coach").putExtra("extra_userExistModel", exists));
        assertTrue(app.texts().contains("Would You Like to Add the Coach Role?"));
        app.click(R.id.btnAddRole);
        app.type(R.id.txt_password, "secret1");
        app.click(R.id.signin_button);
        // The role is checked on the server's user record, not only in the UI.
        assertTrue(standin.Users.hasRole(server.db.find("users", "/v2/Users/1"), "Coach"));
        assertEquals("SwitchOrAddNewRoleActivity", screen());
    }

    @Test
    public void rememberPasswordAtSignUpSignInShowsAndKeepsTheChoice() {
        app.launch(solderel.topya.Modules.signin.FakeSignInActivity.class, new Intent()
                .putExtra("extra_username", "alex").putExtra("extra_role", "Player"));
        app.click(R.id.btnAddRole);
        // The checkbox starts ticked; the click below on the rememberPassword view clears it.
        assertTrue(((android.widget.CheckBox) app.view(R.id.rememberPasswordCheckBox)).isChecked());
        app.click(R.id.rememberPassword);
        assertFalse(prefs().shouldRememberPassword());
        app.type(R.id.txt_password, "secret1");
        app.click(R.id.signin_button);
        assertEquals("MainActivity", screen());
        // With remembering off, the saved entry for alex has no token.
        assertNull(prefs().getSavedUsers().getUsers().get("alex").token);
    }

    @Test
    public void playerWithoutVirtualCoachAddsTheCoachRole() {
        app.launch(solderel.topya.Modules.signin.FakeSignInActivity.class, new Intent()
                .putExtra("extra_username", "jamie").putExtra("extra_role", "Coach"));
        app.click(R.id.btnAddRole);
        app.type(R.id.txt_password, "secret1002");
        app.click(R.id.signin_button);
        assertTrue(standin.Users.hasRole(server.db.find("users", "/v2/Users/1002"), "Coach"));
        assertEquals("SwitchOrAddNewRoleActivity", screen());
    }

    @Test
    public void inviteLinkHandsItsCodeToSignInAndRegistration() {
        app.launch(IntentForwardingActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://app.sportsapp.example/Register?InviteCode=EAGLES-U12")));
        assertEquals("SignInActivity", screen());
        // The code arrives as an extra on the sign-in screen and is passed on unchanged when
        // opening registration.
        assertEquals("EAGLES-U12", app.current().getIntent().getStringExtra("CODE_FROM_BRANCH_IO"));
        app.click(R.id.btnCreateAnAccount);
        assertEquals("SignUpScreenViewPagerActivity", screen());
        assertEquals("EAGLES-U12", app.current().getIntent().getStringExtra("CODE_FROM_BRANCH_IO"));
    }
}
