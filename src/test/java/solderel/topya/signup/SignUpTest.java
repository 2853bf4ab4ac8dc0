/*
 * Each test registers from the splash screen against a newly built ApiServer, driving the sign-up
 * pager one page at a time. The pager keeps its neighbouring pages laid out, so page() finds the
 * current fragment by the pager's tag and the helpers on, type, tap and pageText look up views
 * only inside it. startSignUp brings every test to the invite code page. registerPlayer,
 * registerAdult and enterProfile fill the forms step by step, and member checks the server's
 * membership tables for the row the registration should have written.
 */
package solderel.topya.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import solderel.topya.AppDriver;
import solderel.topya.Modules.signin.SplashScreen;
import solderel.topya.Modules.signup.SignUpScreenViewPagerActivity;
import solderel.topya.R;
import solderel.topya.managers.PreferencesManager;
import standin.ApiServer;
import standin.Json;
import standin.Users;

/** Registering from the app's start: role and terms, invite codes, organization search, the three roles' forms. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
    }

    private String screen() {
        return app.current().getClass().getSimpleName();
    }

    /** The current page of the sign-up pager (its neighbours are laid out too). */
    private Fragment page() {
        SignUpScreenViewPagerActivity a = (SignUpScreenViewPagerActivity) app.current();
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + a.mPager.getCurrentItem());
    }

    private <V extends View> V on(int id) {
        V v = page().getView().findViewById(id);
        // The assertion message is the resource entry name of the id, so a missing view is named
        // in the failure.
        assertNotNull(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), v);
        return v;
    }

    private void type(int id, String text) {
        ((EditText) on(id)).setText(text);
        // Settling after each change lets text watchers and posted work run before the next field
        // or button is touched.
        app.settle();
    }

    private void tap(int id) {
        // performClick fires the listener even on a disabled view, so this check keeps a test from
        // pressing a button a user could not.
        assertTrue(on(id).isEnabled());
        on(id).performClick();
        app.settle();
    }

    private String pageText(int id) {
        return ((TextView) on(id)).getText().toString();
    }

    /** From the start: "Create an Account", a role, the terms agreed: the invite code page. */
    private void startSignUp(int role) {
        app.launch(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        app.click(R.id.btnCreateAnAccount);
        app.click(role);
        app.click(R.id.buttonSignUpForFree);
        app.click(R.id.button_agree);
        assertEquals("SignUpScreenViewPagerPlayerOneInviteCode", page().getClass().getSimpleName());
    }

    private void enterCode(String code) {
        type(R.id.textViewInviteCode, code);
        tap(R.id.buttonEnterCode);
    }

    /** The player's form, all three parts, as a user fills it in. */
    private void registerPlayer(String username, int year, String email) {
        type(R.id.textViewFirstName, "Jamie");
        type(R.id.textViewLastName, "Stone");
        type(R.id.textViewUsername, username);
        type(R.id.textViewPassword, "secret9");
        type(R.id.textViewConfirmPassword, "secret9");
        tap(R.id.buttonSignUp);
        on(R.id.textViewBirthday).performClick();
        // Month 5 and day 3 must come back from the server as "-05-03", as the later date
        // assertion checks.
        app.pickDate(year, 5, 3);
        app.pick(on(R.id.textViewAutoCompleteGender), "Boy");
        app.pick(on(R.id.textViewCountry), "United States");
        tap(R.id.buttonSignUp);
        if (email != null) {
            type(R.id.textViewEmail, email);
            tap(R.id.buttonSignUp);
        }
    }

    private JsonObject user(String username) {
        return Users.byUsername(server.db, username);
    }

    /**
     * Returns true only when a row in the table named by kind has key equal to href and "user"
     * equal to the user's href. For example, member("teamMembers", "team",
     * "/v2/Organizations/Teams/601", u) needs a teamMembers row with team
     * "/v2/Organizations/Teams/601" and user set to u's href. It returns false when no row
     * matches.
     */
    private boolean member(String kind, String key, String href, JsonObject user) {
        for (JsonObject m : server.db.table(kind))
            if (href.equals(Json.str(m, key)) && Json.str(user, "href").equals(Json.str(m, "user"))) return true;
        return false;
    }

    @Test
    public void roleAndTermsLeadToTheInviteCodePageOfThatRole() {
        app.launch(SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        app.click(R.id.btnCreateAnAccount);
        assertEquals("SignUpScreenViewPagerActivity", screen());
        // The button stays disabled until a role is picked.
        assertFalse(on(R.id.buttonSignUpForFree).isEnabled());
        // the pager's own client token
        assertEquals("", server.db.accessTokens.get(PreferencesManager.getInstance(app.current()).getToken().access_token));
        app.click(R.id.buttonCoach);
        app.click(R.id.buttonSignUpForFree);
        assertEquals("SignUpWebViewDialogActivity", screen());
        // Cancelling the terms returns to the first page and clears the choice, so the button is
        // disabled again and the role has to be picked anew.
        app.click(R.id.button_cancel);
        assertEquals("SignUpScreenViewPagerOne", page().getClass().getSimpleName());
        assertFalse(on(R.id.buttonSignUpForFree).isEnabled());
        app.click(R.id.buttonCoach);
        app.click(R.id.buttonSignUpForFree);
        app.click(R.id.button_agree);
        assertEquals("SignUpScreenViewPagerPlayerOneInviteCode", page().getClass().getSimpleName());
        // The heading on the code page names the role chosen before the terms.
        assertTrue(app.texts().toString(), app.texts().contains("Create a Coach Account"));
    }

    @Test
    public void anOrganizationsCodeOffersItsTeamsAndThePlayerJoinsTheOnesChosen() {
        startSignUp(R.id.buttonPlayer);
        enterCode("EAGLES");
        assertEquals("SelectTeamActivity", screen());
        List<String> shown = app.texts();
        assertTrue(shown.toString(), shown.contains("Select your team at Eagles FC"));
        assertTrue(shown.contains("Eagles U10 (U10 Boys)") && shown.contains("Eagles U12 (U12 Boys)"));
        // Not every team of the organization is offered; the U12 Girls team must be missing from
        // this list.
        assertFalse(shown.contains("Eagles U12 Girls (U12 Girls)"));
        assertFalse(app.view(R.id.buttonEnterCode).isEnabled()); // not before a team is picked
        app.clickText("Eagles U10 (U10 Boys)");
        app.click(R.id.buttonEnterCode);
        // The team screen returns into the pager, so the next page is read through page() again.
        assertEquals("SignUpScreenViewPagerPlayerTwo", page().getClass().getSimpleName());
        registerPlayer("jordie", 2008, "jordie@mail.example");
        assertEquals("SignUpScreenPlayerWelcomeWizard", screen());
        assertTrue(member("teamMembers", "team", "/v2/Organizations/Teams/601", user("jordie")));
        // Team 602 was shown but not picked, so it must have no membership row.
        assertFalse(member("teamMembers", "team", "/v2/Organizations/Teams/602", user("jordie")));
    }

    @Test
    public void inactiveAndUnknownCodesWarnAndSkippingTheTeamsKeepsTheOrganizationsCode() {
        startSignUp(R.id.buttonPlayer);
        enterCode("NOPE1");
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("The invite code NOPE1 was not found."));
        app.clickText("OK");
        enterCode("NORTHSIDE");
        assertTrue(AppDriver.dialogTexts().toString().contains("reach out to your coach to make sure you have the right invite code"));
        app.clickText("OK");
        // After the inactive code, confirming the dialog sends the user to organization search
        // instead of leaving them on the code page.
        assertEquals("SearchOrganization", screen());
        app.current().onBackPressed();
        app.settle();
        enterCode("EAGLES");
        // app.click is used instead of tap because the skip button belongs to the team activity,
        // not to a pager page.
        app.click(R.id.buttonSkip);
        assertEquals("SignUpScreenViewPagerPlayerTwo", page().getClass().getSimpleName());
        registerPlayer("jordie", 2008, "jordie@mail.example");
        assertTrue(member("organizationMembers", "organization", "/v2/Organizations/601", user("jordie")));
        // Only the organization of the last code entered must be joined; 603 must have no row.
        assertFalse(member("organizationMembers", "organization", "/v2/Organizations/603", user("jordie")));
    }

    @Test
    public void skippingTheCodeSearchesOrganizationsToJoin() {
        startSignUp(R.id.buttonPlayer);
        tap(R.id.buttonSkip);
        assertEquals("SearchOrganization", screen());
        app.type(R.id.editSearchActivity, "side");
        app.settle();
        List<String> found = app.texts();
        assertTrue(found.toString(), found.contains("Riverside Soccer Club") && found.contains("Lakeside United"));
        // The search text "side" must match the first two clubs and leave out Northside Futsal.
        assertFalse(found.contains("Northside Futsal"));
        app.clickText("Riverside Soccer Club");
        // The join button counts the organizations ticked, so a single choice reads "Join 1
        // Organization".
        assertEquals("Join 1 Organization", ((TextView) app.view(R.id.buttonEnterCode)).getText().toString());
        app.click(R.id.buttonEnterCode);
        assertEquals("SignUpScreenViewPagerPlayerTwo", page().getClass().getSimpleName());
        registerPlayer("jordie", 2008, "jordie@mail.example");
        assertTrue(member("organizationMembers", "organization", "/v2/Organizations/602", user("jordie")));
    }

    @Test
    public void playerRegistersAfterATakenUsernameAndIsSignedInAtTheWelcome() {
        startSignUp(R.id.buttonPlayer);
        enterCode("LAKESIDE");
        type(R.id.textViewFirstName, "Jamie");
        type(R.id.textViewLastName, "Stone");
        type(R.id.textViewUsername, "alex");
        type(R.id.textViewPassword, "secret9");
        type(R.id.textViewConfirmPassword, "secret9");
        tap(R.id.buttonSignUp);
        assertTrue(AppDriver.dialogTexts().contains("Username alex already exists. Is this you?"));
        app.clickText("Yes");
        assertEquals("FakeSignInActivity", screen());
        app.current().onBackPressed();
        app.settle();
        assertEquals("Jamie", pageText(R.id.textViewFirstName));
        assertEquals("Stone", pageText(R.id.textViewLastName));
        // registerPlayer types the names again over the kept ones, then uses the free username.
        registerPlayer("jordie", 2008, "jordie@mail.example");
        assertEquals("SignUpScreenPlayerWelcomeWizard", screen());
        assertTrue(app.texts().contains("Welcome, Jamie!"));
        JsonObject jamie = user("jordie");
        assertEquals("Stone", Json.str(jamie, "lastName"));
        assertEquals("2008-05-03T00:00:00", Json.str(jamie, "dateOfBirth"));
        assertEquals("Boy", Json.str(jamie, "gender"));
        assertEquals("USA", Json.str(jamie, "country.code"));
        assertEquals("jordie@mail.example", Json.str(jamie, "emailAddress"));
        assertTrue(Users.hasRole(jamie, "Player"));
        // The server keeps passwords apart from the user record, keyed by the user's href.
        assertEquals("secret9", server.db.passwords.get(Json.str(jamie, "href")));
        assertEquals("jordie", PreferencesManager.getInstance(app.current()).getUser().getUsername());
        assertTrue(member("organizationMembers", "organization", "/v2/Organizations/604", jamie));
        // The last entry in the server log must be the welcome email, so it is sent after the
        // other registration calls.
        assertEquals("WelcomeEmail", Json.str(server.db.log.get(server.db.log.size() - 1), "type"));
    }

    @Test
    public void aPlayerBelowTheAgeOfConsentSendsTheParentWithTheRegistration() {
        startSignUp(R.id.buttonPlayer);
        tap(R.id.buttonSkip);
        // The first skip is on the pager's code page; the second is on the organization search
        // activity, hence app.click.
        app.click(R.id.buttonSkip);
        registerPlayer("kidjo", 2016, null);
        assertEquals("SignUpScreenViewPagerPlayerThree", page().getClass().getSimpleName());
        tap(R.id.yesBtn);
        type(R.id.textParentUsername, "pat");
        tap(R.id.inviteParentBtn);
        assertEquals("SignUpScreenPlayerWelcomeWizard", screen());
        JsonObject kid = user("kidjo");
        JsonObject sp = server.db.findBy("sponsorships", "player", Json.str(kid, "href"));
        // The parent username "pat" must resolve to the sponsor href "/v2/Users/2".
        assertEquals("/v2/Users/2", Json.str(sp, "sponsor"));
        assertEquals("Invited", Json.str(sp, "status"));
        assertFalse(Json.bool(kid, "playerDetail.canPostVideos"));
    }

    @Test
    public void backFromTheParentQuestionStepsBackThroughThePlayersFormWithoutLooping() {
        startSignUp(R.id.buttonPlayer);
        tap(R.id.buttonSkip);
        app.click(R.id.buttonSkip);
        registerPlayer("kidjo", 2016, null);
        app.current().onBackPressed();
        app.settle();
        assertEquals("SignUpScreenViewPagerPlayerTwo", page().getClass().getSimpleName());
        // The loop stops after at most four backs, so back handling that keeps the user on this
        // page cannot make the test run forever.
        for (int i = 0; i < 4 && page() instanceof solderel.topya.Modules.signup.SignUpScreenViewPagerPlayerTwo; i++) {
            app.current().onBackPressed();
            app.settle();
        }
        assertNotEquals("SignUpScreenViewPagerPlayerThree", page().getClass().getSimpleName());
    }

    /** The parent's and coach's form: names first, then how to be notified. */
    private void registerAdult(int button, String username, String email) {
        // Parent and coach forms use different button ids, so the caller passes the one to press
        // at each step.
        enterProfile(button, username);
        type(R.id.textViewEmail, email);
        tap(button);
    }

    /** The first step of an adult's form: name, username and password, then its button. */
    private void enterProfile(int button, String username) {
        type(R.id.textViewFirstName, "Robin");
        type(R.id.textViewLastName, "Stone");
        type(R.id.textViewUsername, username);
        type(R.id.textViewPassword, "secret9");
        type(R.id.textViewConfirmPassword, "secret9");
        tap(button);
    }

    @Test
    public void parentRegistersJoiningTheOrganizationFound() {
        startSignUp(R.id.buttonParent);
        assertTrue(app.texts().contains("Create a Parent Account"));
        tap(R.id.buttonSkip);
        app.type(R.id.editSearchActivity, "Eagles");
        app.settle();
        app.clickText("Eagles FC");
        app.click(R.id.buttonEnterCode);
        assertEquals("SignUpScreenViewPagerParentOne", page().getClass().getSimpleName());
        // The parent form advances with buttonNext, while the coach form below uses buttonSignUp.
        registerAdult(R.id.buttonNext, "robinp", "robin@mail.example");
        assertEquals("SignUpScreenParentWelcomeWizard", screen());
        JsonObject parent = user("robinp");
        assertTrue(Users.hasRole(parent, "Sponsor"));
        assertEquals("robin@mail.example", Json.str(parent, "emailAddress"));
        assertTrue(member("organizationMembers", "organization", "/v2/Organizations/601", parent));
    }

    @Test
    public void backFromTheCoachsNotificationStepShowsTheProfileStepAgain() {
        startSignUp(R.id.buttonCoach);
        enterCode("RIVERSIDE");
        enterProfile(R.id.buttonSignUp, "coachrs");
        assertEquals("Complete Your Profile", pageText(R.id.buttonSignUp));
        app.current().onBackPressed();
        app.settle();
        assertEquals("Create Your Profile", pageText(R.id.topPageText));
        assertEquals("Create Your Profile", pageText(R.id.buttonSignUp));
        // The activity's own title is read with app.view, since mainTitle is outside the pager
        // page.
        assertEquals("Create Your Profile", ((TextView) app.view(R.id.mainTitle)).getText().toString());
        assertEquals(View.VISIBLE, app.view(R.id.bottomLayout).getVisibility());
    }

    @Test
    public void coachRegistersWithTheCodeGiven() {
        startSignUp(R.id.buttonCoach);
        enterCode("RIVERSIDE");
        assertEquals("SignUpScreenViewPagerCoachOne", page().getClass().getSimpleName());
        registerAdult(R.id.buttonSignUp, "coachrs", "rs@mail.example");
        assertEquals("CoachViewPagerSignUpActivity", screen());
        JsonObject coach = user("coachrs");
        assertTrue(Users.hasRole(coach, "Coach"));
        assertTrue(member("organizationMembers", "organization", "/v2/Organizations/602", coach));
    }
}
