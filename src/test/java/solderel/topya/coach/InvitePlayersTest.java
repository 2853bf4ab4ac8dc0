/*
 * Exercises the flows that invite players to a coach's team, each against a fresh API server. It
 * covers adding players by name with an e-mail or a phone number, the how-to-join and share
 * screens, a flyer download that fails, the share link, and picking players from the phone's
 * contacts. Screens are driven through AppDriver and the Coach helpers, and intents handed to
 * other apps are read from app.external. Results are checked in the server's teamMembers table,
 * its log of sent messages and its links table. The nested Contacts provider and the READ_CONTACTS
 * permission are set up only in the two contacts tests.
 */
package solderel.topya.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import solderel.topya.AppDriver;
import solderel.topya.R;
import standin.ApiServer;
import standin.Json;

/** Inviting players to a team: the wizard, how to join, the link, the handout, by name, from contacts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class InvitePlayersTest {
    /**
     * JUnit makes a new instance per test, so each test has its own driver.
     */
    private final AppDriver app = new AppDriver();
    /**
     * Set fresh in setUp; the tests read its db, log and links.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
    }

    /**
     * Every wizard test starts here: sign in as casey, open Riverside U12 Boys, tap the add
     * button, and confirm that the invite wizard opened.
     */
    private void wizard() {
        Coach.team(app, "casey", "secret3", "Riverside U12 Boys");
        Coach.tap(app, R.id.textRightOfTabs);
        assertEquals("CoachMyTeamsWizardInvitePlayerActivity", app.current().getClass().getSimpleName());
    }

    /**
     * Collects members with status Invited on team 1101 in table order, so the list includes
     * invitations already held by the server, such as those to Mia Walsh and Zoe Park.
     */
    private List<JsonObject> invitations() {
        return Json.where(server.db.table("teamMembers"), m -> "Invited".equals(Json.str(m, "status"))
                && "/v2/Organizations/Teams/1101".equals(Json.str(m, "team")));
    }

    @Test
    public void theWizardAddsPlayersByNameAndEmailOrPhoneThenShowsThePlayersTab() {
        wizard();
        assertTrue(app.texts().toString(), app.texts().contains("RIV12-BOYS")
                && app.texts().contains("How would you like to invite Players to Riverside U12 Boys?"));
        app.click(R.id.buttonMiddleInviteViaEmail);
        assertTrue(app.texts().toString(), app.texts().contains("Add Players to Riverside U12 Boys"));
        app.click(R.id.buttonEnterPhoneNumbers);
        assertEquals("CoachWizardAddPlayersToTeam", app.current().getClass().getSimpleName());
        // The two existing invitations are listed, Mia by e-mail and Zoe by phone.
        assertTrue(app.texts().toString(), app.texts().contains("Mia Walsh mia.walsh@mail.example") && app.texts().contains("Zoe Park +15550101"));

        app.type(R.id.textViewFirstName, "Max");
        app.type(R.id.textViewLastName, "Young");
        // "max@" is neither a valid e-mail nor a phone number, so Send shows a toast and stores
        // nothing.
        app.type(R.id.textViewEmail, "max@");
        app.click(R.id.buttonSend);
        assertEquals("Please insert valid Email or Phone Number", ShadowToast.getTextOfLatestToast());
        app.type(R.id.textViewEmail, "max@mail.example");
        // Send stores Max and keeps the form open for another player.
        app.click(R.id.buttonSend);
        app.type(R.id.textViewFirstName, "Sara");
        app.type(R.id.textViewLastName, "Lee");
        app.type(R.id.textViewEmail, "5550199123");
        // Cancel, with Sara's row filled in, still sends her invitation and then shows the
        // confirmation dialog.
        app.click(R.id.buttonCancel);
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("Invitation Sent."));
        app.clickText("OK");

        List<JsonObject> sent = invitations();
        // The count of 4 is Mia and Zoe already stored, plus Max and Sara; the new two sit at
        // index 2 and 3 in the order sent.
        assertEquals(4, sent.size());
        assertEquals("max@mail.example", Json.str(sent.get(2), "emailAddress"));
        assertEquals("5550199123", Json.str(sent.get(3), "phoneNumber"));
        // The last logged message is an SMS invitation, because Sara was given a phone number.
        assertEquals("TeamInvitationSms", Json.str(server.db.log.get(server.db.log.size() - 1), "type"));
        // back on the wizard's first step; leaving it shows the team's PLAYERS
        assertEquals("CoachMyTeamsWizardInvitePlayerActivity", app.current().getClass().getSimpleName());
        app.current().onBackPressed();
        app.settle();
        // Index 1 counts from 0, so the pager is on its second page.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) app.view(R.id.pager)).getCurrentItem());
    }

    @Test
    public void howToJoinTheLinkAndThePrintableHandout() throws Exception {
        wizard();
        app.click(R.id.buttonShowPlayersHowToJoin);
        assertEquals("CoachHowToJoinActivity", app.current().getClass().getSimpleName());
        // The how-to-join screen shows the team's invite code and a phone number.
        assertTrue(app.texts().toString(), app.texts().contains("RIV12-BOYS") && app.texts().contains("+1 555 0100"));
        app.click(R.id.info_invite_code);
        // The info button on the code opens a dialog that explains it.
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("This invite code is unique to Riverside U12 Boys"));
        // Finishing this screen and letting it settle returns to the wizard for the next button.
        app.current().finish();
        app.settle();

        app.click(R.id.buttonUseTeamCode);
        assertEquals("CoachShareActivity", app.current().getClass().getSimpleName());
        // The newest external intent is a chooser whose EXTRA_INTENT holds the mail intent.
        Intent share = app.external.get(app.external.size() - 1);
        Intent mail = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // The subject is compared exactly, including its trailing newline.
        assertEquals("Instructions to Connect with Riverside U12 Boys on TopYa!\n", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // the mail app gets the file as a content URI it may read: a file URI would crash the start
        Uri pdf = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", pdf.getScheme());
        assertTrue(mail.getFlags() + "", (mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The file is read through the app's own content resolver. ISO-8859-1 maps each byte to
        // one char, so the binary PDF decodes without errors and can be searched as text.
        String text = new String(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(pdf).readAllBytes(),
                java.nio.charset.StandardCharsets.ISO_8859_1);
        assertTrue(text, text.startsWith("%PDF") && text.contains("Invite code: RIV12-BOYS"));
        app.current().finish();
        app.settle();

        // Skip opens the same share screen, this time with the code text instead of the handout.
        app.click(R.id.buttonSkip);
        assertEquals("CoachShareActivity", app.current().getClass().getSimpleName());
        assertTrue(app.texts().toString(), app.texts().contains("Anyone who has this Invite Code can join Riverside U12 Boys."));
    }

    @Test
    public void aHandoutThatFailsToDownloadIsNotShared() {
        // the flyer service of this team answers with an error
        server.open("GET", "/v2/Organizations/Teams/1101/Flyer", r -> {
            throw new ApiServer.ApiError(503, "Service Unavailable");
        });
        wizard();
        // The count of external intents is taken before the click; if it is unchanged afterwards,
        // no share was started.
        int shared = app.external.size();
        app.click(R.id.buttonUseTeamCode);
        assertEquals(shared, app.external.size());
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("Something went wrong. Please try again."));
    }

    @Test
    public void shareLinkHandsOnTheInviteCodeAndALinkOfTheLinkServer() {
        wizard();
        app.click(R.id.buttonSkip);
        // Skip starts a chooser, which is the newest external intent.
        Intent chooser = app.external.get(app.external.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The text must begin with the code line and then the link server's base URL plus "a/";
        // what follows is the link's key.
        String link = "Invite Code: RIV12-BOYS\n" + server.linkBaseUrl() + "a/";
        assertTrue(text, text.startsWith(link));
        // Looking up "/a/" plus that key finds a stored link, so the link was created on the
        // server.
        JsonObject stored = server.db.find("links", "/a/" + text.substring(link.length()));
        assertEquals("RIV12-BOYS", Json.str(stored, "data.InviteCode"));
        // The desktop URL carries the invite code and asks for fullscreen.
        assertTrue(Json.str(stored, "data.$desktop_url"), Json.str(stored, "data.$desktop_url").endsWith("inviteCode=RIV12-BOYS&fullscreen=true"));
    }

    /** The phone's address book: Dana has a phone and an e-mail, Eric a phone, Mia (invited already) an e-mail. */
    public static class Contacts extends ContentProvider {
        /**
         * Returning true tells the platform that the provider loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Any URI under the phone content URI gets a fixed cursor with its own five columns,
            // whatever projection was asked for; data1 holds the number and data2 the type, where
            // 2 is Phone.TYPE_MOBILE.
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name", "data1", "mimetype", "data2"});
                c.addRow(new Object[]{"11", "Dana Fox", "5550111222", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, 2});
                c.addRow(new Object[]{"12", "Eric Ng", "5550133444", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, 2});
                return c;
            }
            // Every other query, such as the one for e-mails, gets a cursor built from the
            // caller's projection. The five values below fill those columns by position, so a
            // projection of any other length makes MatrixCursor.addRow throw an
            // IllegalArgumentException.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"21", "Dana Fox", null, "dana@mail.example", "1"});
            c.addRow(new Object[]{"22", "Mia Walsh", null, "mia.walsh@mail.example", "3"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Writes and MIME types are not served: these return null or 0 and change nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theCoachPicksPlayersFromTheContacts() {
        // The provider is registered under the contacts authority, and READ_CONTACTS is granted so
        // the contacts screen can query it without a permission prompt.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        wizard();
        app.click(R.id.buttonMiddleInviteViaEmail);
        app.click(R.id.buttonChooseFromContacts);
        assertEquals("CoachWizardGetContactsActivity", app.current().getClass().getSimpleName());
        // Contacts are listed once each, A-Z; Dana appears once although she has both a phone and
        // an e-mail.
        assertEquals(List.of("Dana Fox", "Eric Ng", "Mia Walsh"), app.texts().subList(app.texts().indexOf("Dana Fox"), app.texts().indexOf("Dana Fox") + 3));
        // Send stays disabled until a contact is picked.
        assertTrue(!app.view(R.id.btnSendInvite).isEnabled());
        app.clickText("Eric Ng");
        app.clickText("Dana Fox");
        // Choosing Dana's e-mail row means she is invited by e-mail and not by phone.
        Coach.row(app, "Email\ndana@mail.example");
        app.click(R.id.btnSendInvite);
        app.clickText("OK");

        List<JsonObject> sent = invitations();
        // 4 is the two stored invitations plus Eric by phone and Dana by e-mail.
        assertEquals(4, sent.size());
        assertTrue(sent.toString(), sent.toString().contains("dana@mail.example") && sent.toString().contains("5550133444"));
        // After the OK the app is back on the wizard's first step.
        assertEquals("CoachMyTeamsWizardInvitePlayerActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void theTeamCodeScreenOfTheCoachSignUpCopiesTheCodeAndInvitesFromContacts() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        app.signIn("casey", "secret3");
        // the sign-up wizard's "Next" after its first team (CoachSignUpFragmentTwo.nextPressed) opens it so
        solderel.topya.Model.FreeStyleMyTeamItems team = new com.google.gson.Gson().fromJson(
                server.db.find("teams", "/v2/Organizations/Teams/1103").toString(), solderel.topya.Model.FreeStyleMyTeamItems.class);
        app.launch(solderel.topya.Modules.coach.my_teams.info.CoachMyTeamsInfoInvitePlayerActivity.class,
                new Intent().putExtra("EXTRA_INFO", team).putExtra("skip", true));
        assertTrue(app.texts().toString(), app.texts().contains("STRIKERS-14") && app.texts().contains("Casey Strikers U14 Team Code"));
        app.clickText("Copy Code Link");
        android.content.ClipboardManager clip = (android.content.ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Copy Code Link puts the bare invite code on the clipboard.
        assertEquals("STRIKERS-14", clip.getPrimaryClip().getItemAt(0).getText().toString());
        app.click(R.id.buttonMiddleInviteViaEmail);
        app.clickText("Eric Ng");
        app.click(R.id.btnSendInvite);
        app.clickText("OK");
        assertEquals("5550133444", Json.str(server.db.findBy("teamMembers", "phoneNumber", "5550133444"), "phoneNumber"));
        // Eric's invitation is stored on team 1103, the team passed in the extra.
        assertEquals("/v2/Organizations/Teams/1103", Json.str(server.db.findBy("teamMembers", "phoneNumber", "5550133444"), "team"));
        // The test passes if this screen is finishing or if another screen is on top.
        assertTrue("the screen closes with the invitation sent", app.current().isFinishing()
                || !app.current().getClass().getSimpleName().equals("CoachMyTeamsInfoInvitePlayerActivity"));
    }
}
