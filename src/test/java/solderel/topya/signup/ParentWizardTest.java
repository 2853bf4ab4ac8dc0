/*
 * Runs the parent welcome wizard after sign-in. One test adds two kids in a row: a new account
 * placed in a club team, and an invite to an existing player. It then leaves the image step and
 * ends with Let's Go. The other test goes back a step and uses don't-show. Results are checked in
 * the server's users, sponsorships, team members and reset keys, and in the saved accounts.
 */
package solderel.topya.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import solderel.topya.AppDriver;
import solderel.topya.R;
import solderel.topya.data.UserSimpleData;
import solderel.topya.managers.PreferencesManager;
import standin.ApiServer;
import standin.Json;
import standin.Users;

/** The parent's welcome wizard: several kids in a row, a new one and an existing player, then Let's Go. */
@RunWith(RobolectricTestRunner.class)
public class ParentWizardTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
        // Gallery access is granted so choosing an image reaches the gallery result step.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private String screen() {
        return app.current().getClass().getSimpleName();
    }

    /**
     * Scans the sponsorships table for the sponsor and player pair, returning null if none
     * matches.
     */
    private JsonObject sponsorship(String sponsor, String player) {
        for (JsonObject sp : server.db.table("sponsorships"))
            if (sponsor.equals(Json.str(sp, "sponsor")) && player.equals(Json.str(sp, "player"))) return sp;
        return null;
    }

    @Test
    public void aNewKidInTheParentsClubAndAnInvitedPlayerThenLetsGo() {
        app.signIn("quincy", "secret602");
        assertEquals("SignUpScreenParentWelcomeWizard", screen());
        app.clickText("Add Your Kids");
        // Choosing 2 sets the number of kids, hence "Add Kid 1 of 2".
        app.clickText("2");
        assertEquals("ParentWizardAddAKidActivity", screen());
        assertTrue(app.texts().contains("Add Kid 1 of 2"));

        // kid 1: a new account, in a team of the parent's club
        app.click(R.id.buttonAddKid);
        app.type(R.id.textViewFirstName, "Kim");
        app.type(R.id.textViewLastName, "Parker");
        // "devon" already exists, so the first attempt ends in the server's error. The username is
        // then changed, and organization and team are chosen again.
        app.type(R.id.textViewUsername, "devon");
        app.click(R.id.textViewBirthday);
        // Picking 2015, 2, 11 is stored on the server as "2015-02-11T00:00:00" (checked below).
        app.pickDate(2015, 2, 11);
        app.pick(app.view(R.id.textViewGender), "Girl");
        app.pick(app.view(R.id.textViewCountry), "United States");
        app.click(R.id.button2);
        assertEquals("SearchOrganization", screen());
        assertTrue(app.texts().contains("Select Kim's Organization"));
        app.clickText("Eagles FC");
        app.click(R.id.buttonEnterCode);
        assertEquals("SelectTeamActivity", screen());
        app.clickText("Eagles U12 (U12 Boys)");
        app.click(R.id.buttonEnterCode);
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("Username already exists."));
        app.clickText("OK");
        app.type(R.id.textViewUsername, "kimp");
        app.click(R.id.button2);
        app.clickText("Eagles FC");
        app.click(R.id.buttonEnterCode);
        app.clickText("Eagles U12 (U12 Boys)");
        app.click(R.id.buttonEnterCode);
        assertTrue(app.texts().contains("Do you want to send Kim an invite?"));
        // The invite for the new kid is skipped; the wizard moves on to kid 2.
        app.click(R.id.buttonSkip);

        // kid 2: a player who has an account already
        assertTrue(app.texts().toString(), app.texts().contains("Add Kid 2 of 2"));
        // sam already has an account, so kid 2 is invited instead of created.
        app.type(R.id.txtUsername, "sam");
        app.click(R.id.buttonSendInvite);
        assertEquals("SearchOrganization", screen());
        // Skipping the organization still sends the invite and confirms it.
        app.click(R.id.buttonSkip);
        assertTrue(AppDriver.dialogTexts().contains("Invitation sent!"));
        app.clickText("OK");

        assertEquals("SignUpScreenParentWelcomeWizard", screen());
        // The summary counts the created kid and the invited one.
        assertTrue(app.texts().toString(), app.texts().contains("Kids Added: [1] Invited: [1] "));
        JsonObject kim = Users.byUsername(server.db, "kimp");
        assertTrue(Json.bool(kim, "mustChangePassword"));
        assertEquals("2015-02-11T00:00:00", Json.str(kim, "dateOfBirth"));
        // The created kid's sponsorship is Active, while the invited sam, /v2/Users/6, stays
        // Invited.
        assertEquals("Active", Json.str(sponsorship("/v2/Users/602", Json.str(kim, "href")), "status"));
        assertEquals("/v2/Organizations/Teams/602", Json.str(server.db.findBy("teamMembers", "user", Json.str(kim, "href")), "team"));
        assertEquals("Invited", Json.str(sponsorship("/v2/Users/602", "/v2/Users/6"), "status"));
        UserSimpleData saved = PreferencesManager.getInstance(app.current()).getSavedUsers().getUsers().get("kimp");
        assertNotNull(saved);
        assertTrue(saved.mustChangePassword);
        // The saved account's registration key maps to the new kid on the server.
        assertEquals(Json.str(kim, "href"), server.db.resetKeys.get(saved.completeRegistrationKey));

        // a gallery left without a photo keeps the image step
        app.click(R.id.addImageBtn);
        app.clickText("Choose from Gallery");
        // A cancelled gallery result leaves the button on the image step.
        app.answerExternal(android.app.Activity.RESULT_CANCELED, null);
        assertEquals("Add a Profile Image", ((android.widget.TextView) app.view(R.id.addImageBtn)).getText().toString());
        app.click(R.id.buttonSkip);
        app.clickText("Let's Go!");
        assertEquals("ParentMainActivity", screen());
        // Let's Go turns off the parent wizard flag.
        assertFalse(Json.bool(server.db.find("users", "/v2/Users/602"), "settings.user_showParentWizard"));
    }

    @Test
    public void goingBackFromLetsGoWithAnImageLeadsToTheKidsAndDontShowTurnsTheWizardOff() {
        app.signIn("jesse", "secret606");
        app.click(R.id.buttonSkip);
        // After skipping, the same button now reads Let's Go.
        assertEquals("Let's Go!", ((android.widget.TextView) app.view(R.id.addImageBtn)).getText().toString());
        app.click(R.id.backArrow);
        // The back arrow returns the button to the kids step.
        assertEquals("Add Your Kids", ((android.widget.TextView) app.view(R.id.addImageBtn)).getText().toString());
        // Don't-show goes straight to the home screen and clears the wizard flag on the server.
        app.click(R.id.buttonDoNotShow);
        assertEquals("ParentMainActivity", screen());
        assertFalse(Json.bool(server.db.find("users", "/v2/Users/606"), "settings.user_showParentWizard"));
    }
}
