/*
 * The tests sign in a player whose account opens the welcome wizard. They complete its steps: a
 * gallery photo answered through Robolectric's content resolver, a virtual coach picked in a
 * dialog, and then leaving the wizard. After each step they check both the server's user record
 * and the text the wizard shows. pickFromGallery is static, so the same gallery answer can be
 * given from other tests.
 */
package solderel.topya.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import solderel.topya.AppDriver;
import solderel.topya.R;
import standin.ApiServer;
import standin.Json;

/** The player's welcome wizard: a profile image from the gallery, a virtual coach, and turning the wizard off. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeWizardTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
        // Granting the storage and camera permissions up front lets the gallery path go straight
        // to the picker instead of stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private String screen() {
        return app.current().getClass().getSimpleName();
    }

    /** Picks a photo in the gallery that the app opened, as the gallery app answers. */
    static void pickFromGallery(AppDriver app) {
        // The last intent the app sent outside itself must be a content request, or the answer
        // below would reach the wrong caller.
        assertEquals(Intent.ACTION_GET_CONTENT, app.external.get(app.external.size() - 1).getAction());
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xff3366cc);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real PNG is encoded so that the app can decode an image from the stream it opens.
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registering the stream under this URI is what lets the app's content resolver open the
        // picked photo.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        app.answerExternal(Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void aProfileImageAndAVirtualCoachThenLetsGoTurnTheWizardOff() {
        app.signIn("rowan", "secret603");
        assertEquals("SignUpScreenPlayerWelcomeWizard", screen());
        assertTrue(app.texts().contains("Welcome, Robin!"));
        app.clickText("Add a Profile Image");
        app.clickText("Choose from Gallery");
        pickFromGallery(app);
        JsonObject robin = server.db.find("users", "/v2/Users/603");
        String avatar = Json.str(robin, "avatarURL");
        // The server stores the upload under a path starting "/files/avatar-" and marks the
        // profile as having an image.
        assertTrue(avatar, avatar.startsWith("/files/avatar-"));
        assertTrue(Json.bool(robin, "settings.user_hasProfileImage"));
        assertTrue(app.texts().toString(), app.texts().contains("Profile Image: Added"));
        // The locally saved user must point to the same file, so endsWith allows a prefix in front
        // of the server's path.
        assertTrue(solderel.topya.managers.PreferencesManager.getInstance(app.current()).getUser().getAvatarURL().endsWith(avatar));
        assertTrue(app.texts().contains("Choose your Virtual Coach"));

        app.clickText("Choose your Virtual Coach");
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("Coach Ana"));
        // a coach is chosen by the check mark on its card
        androidx.recyclerview.widget.RecyclerView coaches = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.my_recycler_view);
        // Only the cards the RecyclerView has laid out are checked, so the card named "Coach Ana"
        // must be among them.
        for (int i = 0; i < coaches.getChildCount(); i++) {
            android.view.View card = coaches.getChildAt(i);
            if ("Coach Ana".contentEquals(((android.widget.TextView) card.findViewById(R.id.txtCoachName)).getText()))
                card.findViewById(R.id.checkboxCoach).performClick();
        }
        app.settle();
        app.clickText("Save");
        assertEquals("Coach Ana", Json.str(robin, "playerDetail.virtualCoach.name"));
        assertTrue(Json.bool(robin, "settings.user_hasVirtualCoach"));
        assertTrue(app.texts().toString(), app.texts().contains("Virtual Coach: Coach Ana"));

        app.clickText("Let's Go!");
        // "Let's Go!" leaves for MainActivity and saves the setting that stops the wizard from
        // opening again.
        assertEquals("MainActivity", screen());
        assertFalse(Json.bool(robin, "settings.user_showPlayerWizard"));
        assertNotNull(app.current());
    }

    @Test
    public void dontShowAgainTurnsTheWizardOff() {
        app.signIn("rowan", "secret603");
        // The other way out turns off the same setting without finishing any step.
        app.click(R.id.buttonDoNotShow);
        assertEquals("MainActivity", screen());
        assertFalse(Json.bool(server.db.find("users", "/v2/Users/603"), "settings.user_showPlayerWizard"));
    }
}
