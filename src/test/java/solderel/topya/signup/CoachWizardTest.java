/*
 * Runs a coach's sign-up wizard after sign-in in two ways: finishing it with a gallery profile
 * image, or creating a first team and inviting players. Each test steps through the screens with
 * AppDriver. It then checks the server's user and team records: avatar, settings flags, team
 * fields, coaches, invitation code. It also checks the clipboard and the activity reached.
 */
package solderel.topya.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import solderel.topya.AppDriver;
import solderel.topya.R;
import standin.ApiServer;
import standin.Json;

/** The coach's sign-up wizard: a profile image; the first team, its code for the players, finish. */
@RunWith(RobolectricTestRunner.class)
public class CoachWizardTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
        // Storage and camera permissions are granted up front, so the image picker paths run
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private String screen() {
        return app.current().getClass().getSimpleName();
    }

    @Test
    public void aProfileImageCompletesTheWizard() {
        app.signIn("avery", "secret604");
        assertEquals("CoachViewPagerSignUpActivity", screen());
        assertTrue(app.texts().contains("Welcome, Coach Avery!"));
        app.clickText("Add a Profile Image");
        app.clickText("Choose from Gallery");
        // The gallery answer is shared with WelcomeWizardTest.
        WelcomeWizardTest.pickFromGallery(app);
        assertEquals("CoachMainActivity", screen());
        JsonObject avery = server.db.find("users", "/v2/Users/604");
        // The avatar was uploaded, so its URL points at an uploaded file.
        assertTrue(Json.str(avery, "avatarURL").startsWith("/files/avatar-"));
        assertTrue(Json.bool(avery, "settings.user_hasProfileImage"));
        // Completing the wizard turns off the flag that shows it.
        assertFalse(Json.bool(avery, "settings.user_showCoachWizard"));
    }

    @Test
    public void theFirstTeamIsCreatedAndItsCodeShownToInvitePlayers() {
        app.signIn("blake", "secret605");
        assertEquals("CoachViewPagerSignUpActivity", screen());
        app.clickText("Create a Team");
        assertEquals("CoachMyTeamsAddNewTeam", screen());
        app.type(R.id.txtTeamName, "Lions");
        // Lets work started by typing the name finish before the pickers are used.
        app.settle();
        app.pick(app.view(R.id.txtAgeGroup), "U12");
        app.pick(app.view(R.id.txtGender), "Boys");
        app.pick(app.view(R.id.txtCountry), "Canada");
        app.click(R.id.next_button);
        JsonObject team = server.db.findBy("teams", "name", "Lions");
        assertEquals("U12", Json.str(team, "age"));
        // The pickers show "Boys" and "Canada", but the team is stored as "Boy" with country code
        // "CAN".
        assertEquals("Boy", Json.str(team, "gender"));
        assertEquals("CAN", Json.str(team, "country.code"));
        // The signed-in coach blake, /v2/Users/605, is the team's first coach.
        assertEquals("/v2/Users/605", Json.str(team.getAsJsonObject("coaches").getAsJsonArray("items").get(0).getAsJsonObject(), "href"));

        assertEquals("CoachViewPagerSignUpActivity", screen());
        assertTrue(app.texts().toString(), app.texts().contains("Your first team has been created"));
        assertTrue(app.texts().contains("Lions/U12/Boys has been created.\n Invite your players!"));
        app.clickText("Next");
        assertEquals("CoachMyTeamsInfoInvitePlayerActivity", screen());
        // The code is taken from the team the server created, then matched against the screen and
        // the clipboard.
        String code = Json.str(team, "invitationCode");
        assertTrue(app.texts().toString(), app.texts().contains(code));
        app.clickText("Copy Code Link");
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Skipping the invite leads to the closing page of the wizard.
        app.click(R.id.buttonSkip);
        assertTrue(app.texts().toString(), app.texts().contains("You can always invite more team members as needed."));
        app.clickText("Finish");
        assertEquals("CoachMainActivity", screen());
        // Finishing clears the coach wizard flag on the server.
        assertFalse(Json.bool(server.db.find("users", "/v2/Users/605"), "settings.user_showCoachWizard"));
    }
}
