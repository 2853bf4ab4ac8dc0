/*
 * Checks a coach's profile settings: saving edited fields and a new password, changing the picture
 * through the gallery, and joining a club with an invite code. openProfile signs casey in and
 * opens the settings by tapping the toolbar picture, and each test then works the form and reads
 * the server's users, passwords and organizationMembers tables. Each test gets its server from
 * AppDriver.freshServer in setUp.
 */
package solderel.topya.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import solderel.topya.AppDriver;
import solderel.topya.R;
import solderel.topya.managers.PreferencesManager;
import standin.ApiServer;
import standin.Json;

/** The coach's profile: editing it, its picture, and redeeming an invite code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CoachProfileTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
    }

    private void openProfile() {
        app.signIn("casey", "secret3");
        app.view(R.id.container).findViewById(R.id.circle_image_profile).performClick();
        app.settle();
        assertTrue(app.screen(), app.screen().contains("CoachProfileSettings"));
    }

    @Test
    public void aCoachEditsTheirProfileAndPassword() {
        openProfile();
        app.type(R.id.first_name, "Kasey");
        app.type(R.id.email_address, "kasey@");
        // An email with nothing after the "@" is refused with a toast.
        app.click(R.id.buttonSave);
        assertEquals("Email address is invalid.", ShadowToast.getTextOfLatestToast());
        app.type(R.id.email_address, "kasey@mail.example");
        app.click(R.id.buttonSave);
        JsonObject u = server.db.find("users", "/v2/Users/3");
        assertEquals("Kasey", Json.str(u, "firstName"));
        assertEquals("kasey@mail.example", Json.str(u, "emailAddress"));
        // Fields that were not edited, such as the country, keep their values, and the password is
        // unchanged while its fields stay empty.
        assertEquals("USA", Json.str(u, "country.code"));
        assertEquals("secret3", server.db.passwords.get("/v2/Users/3"));
        // The stored user is updated as well, not only the server.
        assertEquals("Kasey", PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).getUser().getFirstName());

        app.type(R.id.txt_password, "newpass12");
        app.type(R.id.txt_password_conf, "newpass13");
        app.click(R.id.buttonSave);
        // Mismatched passwords are refused with a toast.
        assertEquals("Passwords do not match.", ShadowToast.getTextOfLatestToast());
        app.type(R.id.txt_password_conf, "newpass12");
        app.click(R.id.buttonSave);
        assertEquals("newpass12", server.db.passwords.get("/v2/Users/3"));
    }

    @Test
    public void aCoachChangesTheirPictureFromTheGallery() throws Exception {
        // The storage permission is granted before the gallery is opened.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        openProfile();
        app.clickText("Change Profile Image");
        Coach.row(app, "Choose from Gallery");
        // The gallery request is the last intent sent outside the app, and it must be a
        // GET_CONTENT pick.
        Intent pick = app.external.get(app.external.size() - 1);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Writes a real 8x8 PNG to a temporary file, so the picked Uri points at an image that can
        // be decoded.
        File png = File.createTempFile("pick", ".png");
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the picked file to the activity as the result of that same request.
        org.robolectric.Shadows.shadowOf(app.current()).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        app.settle();
        String avatar = Json.str(server.db.find("users", "/v2/Users/3"), "avatarURL");
        // The server stores the uploaded picture under /files/avatar-, and the stored user's URL
        // ends with that path.
        assertTrue(avatar, avatar.startsWith("/files/avatar-"));
        assertTrue(PreferencesManager.getInstance(RuntimeEnvironment.getApplication()).getUser().getAvatarURL().endsWith(avatar));
    }

    @Test
    public void aCoachRedeemsAClubsCoachCodeAndAnUnknownCodeIsRefused() {
        openProfile();
        app.clickText("INVITE CODE");
        app.type(R.id.txtcode, "NOPE-123");
        app.click(R.id.buttonSearch);
        // An unknown code brings up a dialog that names it. The dialog is dismissed so that later
        // dialog texts come from the next one.
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("The invite code NOPE-123 was not found."));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        app.type(R.id.txtcode, "NORTH-COACH");
        app.click(R.id.buttonSearch);
        assertTrue(app.texts().toString(), app.texts().contains("Northside United"));
        android.view.View tab = app.view(R.id.txtcode);
        while (tab.findViewById(R.id.buttonSave) == null) tab = (android.view.View) tab.getParent();
        tab.findViewById(R.id.buttonSave).performClick();
        app.settle();
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("Join Northside United"));
        // Looks through every membership row for one that links club 1102 to user 3 with the Coach
        // role.
        boolean member = false;
        for (JsonObject m : server.db.table("organizationMembers"))
            member |= "/v2/Organizations/1102".equals(Json.str(m, "organization")) && "/v2/Users/3".equals(Json.str(m, "user"))
                    && "Coach".equals(Json.str(m, "role"));
        assertTrue(member);
    }
}
