/*
 * Checks the player's own profile: the stats card and its refresh, saving the account with its
 * validation messages, invite codes and organization search, inviting a parent, and replacing the
 * avatar from the gallery or the camera. setUp puts a phone number on user 1, signs in as that
 * player and opens the profile from the profile image, so each test starts on it. The card,
 * account and code pages are separate fragments, and the Views helpers look a view up by id within
 * a given fragment class; ids such as buttonSave and teams_text_view appear on more than one page.
 * Results are read back from the server's tables, its password map and its log.
 */
package solderel.topya.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import solderel.topya.AppDriver;
import solderel.topya.Modules.player.profile.ProfileSettingsFragment1;
import solderel.topya.Modules.player.profile.ProfileSettingsFragment2;
import solderel.topya.Modules.player.profile.ProfileSettingsFragment3;
import solderel.topya.R;
import standin.ApiServer;
import standin.Json;

/** The player's profile: the card, editing the account, redeeming an invite code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ProfileTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
        server.db.find("users", "/v2/Users/1").addProperty("phoneNumber", "5550100200"); // a phone on file
        app.signIn("alex", "secret1");
        // Opens the profile on its card page, the fragment card reads from.
        app.click(R.id.circle_image_profile);
    }

    /**
     * The text of a view with this id on the card page.
     */
    private String card(int id) {
        return Views.text(app, ProfileSettingsFragment1.class, id);
    }

    @Test
    public void theCardCountsWhatThePlayerDidAndRefreshes() throws Exception {
        // 30 skill points + 12 and 4 from two challenges (a win and a loss); 11 fans, a fan of 2
        assertEquals("46", card(R.id.goals_txt_view));
        assertEquals("1", card(R.id.skills_txt_view));
        assertEquals("11", card(R.id.fans_txt_view));
        assertEquals("2", card(R.id.fanOf_txt_view));
        assertEquals("1", card(R.id.wins_txt_view));
        assertEquals("1", card(R.id.loses_txt_view));
        // The card names the player's coach.
        assertEquals("Coach Mia", card(R.id.coach_name_txt_view));
        // A 20-point skill dated now, with the nanoseconds dropped, is added on the server after
        // the card was drawn.
        server.db.table("feeds").add(Json.obj("type", "SkillAccomplished", "user", "/v2/Users/1",
                "date", java.time.LocalDateTime.now().withNano(0).toString(), "points", 20));
        Views.pull(app, ProfileSettingsFragment1.class, R.id.swipeRefreshLayout);
        // The pull re-reads the card: 46 + 20 gives 66 points, and the skill count goes from 1 to
        // 2.
        assertEquals("66", card(R.id.goals_txt_view));
        assertEquals("2", card(R.id.skills_txt_view));
    }

    @Test
    public void theAccountIsSavedAndAWrongFieldRefused() {
        // countries fetched on this first opening: a picked one can be saved
        assertFalse(Views.view(app, ProfileSettingsFragment2.class, R.id.buttonSave).isEnabled());
        // app.pick chooses Canada from the country field.
        app.pick(Views.view(app, ProfileSettingsFragment2.class, R.id.txt_country), "Canada");
        assertTrue(Views.view(app, ProfileSettingsFragment2.class, R.id.buttonSave).isEnabled());
        EditText first = Views.view(app, ProfileSettingsFragment2.class, R.id.first_name);
        first.setText("Alexander");
        app.settle();
        Views.click(app, ProfileSettingsFragment2.class, R.id.buttonSave);
        JsonObject alex = server.db.find("users", "/v2/Users/1");
        assertEquals("Alexander", Json.str(alex, "firstName"));
        // The country is stored on the server by its code, "CAN" for Canada.
        assertEquals("CAN", Json.str(alex.getAsJsonObject("country"), "code"));
        // The field keeps the new name after the save.
        assertEquals("Alexander", String.valueOf(first.getText()));

        EditText password = Views.view(app, ProfileSettingsFragment2.class, R.id.txt_password);
        // "abc" is 3 characters, below the 6 to 12 allowed, so the save is refused with a toast.
        password.setText("abc");
        ((EditText) Views.view(app, ProfileSettingsFragment2.class, R.id.txt_password_conf)).setText("abc");
        app.settle();
        Views.click(app, ProfileSettingsFragment2.class, R.id.buttonSave);
        assertEquals("Password must be between 6 and 12 characters.", ShadowToast.getTextOfLatestToast());
        // a new password goes with the save that is sent, after a refused one
        password.setText("newpass1");
        ((EditText) Views.view(app, ProfileSettingsFragment2.class, R.id.txt_password_conf)).setText("newpass1");
        EditText email = Views.view(app, ProfileSettingsFragment2.class, R.id.email_address);
        // "alex@" has no domain, so the email check refuses the save.
        email.setText("alex@");
        app.settle();
        Views.click(app, ProfileSettingsFragment2.class, R.id.buttonSave);
        assertEquals("Email address is invalid.", ShadowToast.getTextOfLatestToast());
        email.setText("alex@mail.example");
        app.settle();
        Views.click(app, ProfileSettingsFragment2.class, R.id.buttonSave);
        // With a valid address the save goes through, and the server's password map holds the new
        // password.
        assertEquals("newpass1", server.db.passwords.get("/v2/Users/1"));
        // "......" is 6 characters and passes the length rule, so the refusal must come from the
        // username: jamie is taken, a dialog says so, and the stored username stays "alex".
        password.setText("......");
        ((EditText) Views.view(app, ProfileSettingsFragment2.class, R.id.txt_password_conf)).setText("......");
        ((EditText) Views.view(app, ProfileSettingsFragment2.class, R.id.user_name)).setText("jamie");
        app.settle();
        Views.click(app, ProfileSettingsFragment2.class, R.id.buttonSave);
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("The username jamie is already taken."));
        assertEquals("alex", Json.str(server.db.find("users", "/v2/Users/1"), "username"));
    }

    @Test
    public void aPlayerWithoutAVirtualCoachSeesTheProfile() {
        // Logs out, signs in as another player from the login screen and opens that player's
        // profile.
        app.openDrawerItem("LOG OUT");
        app.click(R.id.logInWithDifferentUser);
        app.type(R.id.txt_username, "mia");
        app.type(R.id.txt_password, "secret1007");
        app.click(R.id.signin_button);
        app.click(R.id.circle_image_profile);
        // A player without a virtual coach shows "MISSING COACH" where the coach's name goes.
        assertEquals("MISSING COACH", card(R.id.coach_name_txt_view));
    }

    @Test
    public void anInviteCodeJoinsTheTeamShownOnTheProfile() {
        app.clickText("INVITE CODE");
        ((EditText) Views.view(app, ProfileSettingsFragment3.class, R.id.txtcode)).setText("NOPE-1");
        Views.click(app, ProfileSettingsFragment3.class, R.id.buttonSearch);
        // An unknown code opens a dialog; only its presence is checked, not its words.
        assertTrue(AppDriver.dialogTexts().toString(), !AppDriver.dialogTexts().isEmpty());
        ((EditText) Views.view(app, ProfileSettingsFragment3.class, R.id.txtcode)).setText("EAGLES-U10");
        Views.click(app, ProfileSettingsFragment3.class, R.id.buttonSearch);
        // A valid code shows the team's name with its group in brackets.
        assertTrue(app.texts().contains("Eagles U10 (U10 Boys)"));
        Views.click(app, ProfileSettingsFragment3.class, R.id.buttonSave);
        // Exactly one active membership for user 1 in team 601, so a save that added the player
        // twice would fail.
        assertTrue(Json.where(server.db.table("teamMembers"), m -> "/v2/Users/1".equals(Json.str(m, "user"))
                && "/v2/Organizations/Teams/601".equals(Json.str(m, "team")) && "Active".equals(Json.str(m, "status"))).size() == 1);
        // The code page's teams text now lists the team, and the card lists its organization.
        assertTrue(Views.text(app, ProfileSettingsFragment3.class, R.id.teams_text_view), Views.text(app, ProfileSettingsFragment3.class, R.id.teams_text_view).contains("Eagles U10"));
        app.clickText("VIEW PROFILE");
        assertTrue(card(R.id.teams_text_view), card(R.id.teams_text_view).contains("Eagles FC"));
    }

    @Test
    public void aParentIsInvitedByUsernameOrEmail() {
        Views.click(app, ProfileSettingsFragment2.class, R.id.inviteYourParent);
        // The invite opens a separate activity, checked by class name.
        assertEquals("InviteSponsorActivity", app.current().getClass().getSimpleName());
        // yesBtn takes the path for a parent who has a username.
        app.click(R.id.yesBtn);
        app.type(R.id.textParentUsername, "pat");
        app.click(R.id.inviteParentBtn);
        // An existing parent is refused with a dialog, which is dismissed so the next taps reach
        // the activity.
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("pat is already your parent."));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        app.type(R.id.textParentUsername, "jesse");
        app.click(R.id.inviteParentBtn);
        // A new parent gets a toast, a sponsorship record with status "Invited" for sponsor 606
        // and player 1, and a notification addressed to 606.
        assertEquals("Invite sent!", ShadowToast.getTextOfLatestToast());
        JsonObject asked = Json.where(server.db.table("sponsorships"), sp -> "/v2/Users/606".equals(Json.str(sp, "sponsor"))).get(0);
        assertEquals("Invited", Json.str(asked, "status"));
        assertEquals("/v2/Users/1", Json.str(asked, "player"));
        JsonObject note = server.db.findBy("notifications", "for", "/v2/Users/606");
        assertEquals("alex asks you to be their parent.", Json.str(note, "message"));

        app.clickText("EDIT PROFILE");
        // The invite is opened again from the account page for the e-mail path.
        Views.click(app, ProfileSettingsFragment2.class, R.id.inviteYourParent);
        app.click(R.id.buttonSkip); // no username: by e-mail or SMS
        app.type(R.id.textViewEmail, "gran@mail.example");
        app.click(R.id.buttonSendMail);
        // The log is matched as raw JSON, so the type, user and to fields must appear in this
        // order with no spaces.
        assertTrue(server.db.log.toString(), server.db.log.toString().contains("\"type\":\"SponsorInvitationEmail\",\"user\":\"/v2/Users/1\",\"to\":\"gran@mail.example\""));
    }

    @Test
    public void anOrganizationFoundBySearchIsJoined() {
        app.clickText("INVITE CODE");
        // The organization search is its own activity, checked by class name.
        Views.click(app, ProfileSettingsFragment3.class, R.id.buttonSearchOrg);
        assertEquals("SearchOrganization", app.current().getClass().getSimpleName());
        // "side" matches the clubs whose names contain it; settle lets the results load.
        app.type(R.id.editSearchActivity, "side");
        app.settle();
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Riverside Soccer Club", "Lakeside United")));
        assertFalse(app.texts().contains("Northside Futsal")); // its code is not active
        app.clickText("Riverside Soccer Club");
        app.click(R.id.buttonEnterCode);
        // Entering the code returns to MainActivity and adds exactly one membership of user 1 in
        // organization 602.
        assertEquals("MainActivity", app.current().getClass().getSimpleName());
        assertEquals(1, Json.where(server.db.table("organizationMembers"), m -> "/v2/Users/1".equals(Json.str(m, "user"))
                && "/v2/Organizations/602".equals(Json.str(m, "organization"))).size());
        // The code page's teams text now names the organization.
        assertTrue(Views.text(app, ProfileSettingsFragment3.class, R.id.teams_text_view), Views.text(app, ProfileSettingsFragment3.class, R.id.teams_text_view).contains("Riverside"));
    }

    @Test
    public void aNewPhotoFromTheGalleryIsUploadedAndShownAsTheAccounts() throws Exception {
        // The storage read permission is granted before the gallery is opened.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        Views.click(app, ProfileSettingsFragment1.class, R.id.profile_image);
        // Here the chooser's entry is reached with a plain text click.
        app.clickText("Choose from Gallery");
        android.content.Intent pick = app.external.get(app.external.size() - 1);
        // The most recent external intent must be a content pick.
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, pick.getAction());
        java.io.File png = java.io.File.createTempFile("pick", ".png");
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // answerExternal returns this file as the result of the last external request.
        app.answerExternal(android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(png)));
        String avatar = Json.str(server.db.find("users", "/v2/Users/1"), "avatarURL");
        assertTrue(avatar, avatar.startsWith("/files/avatar-"));
        solderel.topya.managers.PreferencesManager prefs = solderel.topya.managers.PreferencesManager.getInstance(app.current());
        // endsWith allows the stored user and the saved-user entry for alex to hold more before
        // the server's path.
        assertTrue(prefs.getUser().getAvatarURL().endsWith(avatar));
        assertTrue(prefs.getSavedUsers().getUsers().get("alex").avatarURL.endsWith(avatar));
    }

    @Test
    public void aPhotoTakenWithTheCameraIsUploadedAsTheAvatar() {
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Views.click(app, ProfileSettingsFragment1.class, R.id.profile_image);
        app.clickText("Take Photo");
        // The camera option must launch an image capture intent.
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, app.external.get(app.external.size() - 1).getAction());
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        // The camera's small picture comes back as a Bitmap in the "data" extra, the key Android
        // uses for it.
        app.answerExternal(android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("data", shot));
        String avatar = Json.str(server.db.find("users", "/v2/Users/1"), "avatarURL");
        assertTrue(avatar, avatar.startsWith("/files/avatar-"));
        assertTrue(solderel.topya.managers.PreferencesManager.getInstance(app.current()).getUser().getAvatarURL().endsWith(avatar));
    }
}
