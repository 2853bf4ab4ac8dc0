/*
 * Robolectric tests of a kid's settings screen, reached from the kid's page through settings_btn.
 * buttonEdit works as a toggle: the first tap makes the form editable and the second saves it.
 * Each test checks the saved values in the users row of user 1, and the second test also checks
 * what the form shows after saving. The first test goes on to a password reset, seen in the server
 * log, and to buttonDeactivate, another toggle. While the account is Inactive, a direct sign-in
 * request for the kid is made over HTTP and must be refused.
 */
package solderel.topya.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import solderel.topya.AppDriver;
import solderel.topya.R;
import standin.ApiServer;
import standin.Json;
import standin.Users;

/** A kid's settings: account and permissions saved, a password reset sent, the account deactivated and activated. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class KidSettingsTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
        Parent.noAccounts();
    }

    @Test
    public void editPermissionsResetPasswordAndDeactivate() throws Exception {
        app.signIn("pat", "secret2");
        Parent.openKid(app, "alex");
        app.click(R.id.settings_btn);
        assertTrue(app.screen(), app.screen().contains("MyKidsSettingsFragment"));
        app.click(R.id.buttonEdit);
        app.type(R.id.kid_email, "");
        app.type(R.id.kid_email, "alex.new@mail.example");
        ((Switch) app.view(R.id.switchPostVideos)).setChecked(false);
        ((Switch) app.view(R.id.switchStreamVideo)).setChecked(false);
        // Second tap of the same button saves the edits.
        app.click(R.id.buttonEdit);
        Parent.closeDialogs();
        JsonObject alex = server.db.find("users", "/v2/Users/1");
        assertEquals("alex.new@mail.example", Json.str(alex, "emailAddress"));
        // The birthday was not edited, so it stays as stored.
        assertEquals("2010-04-12T00:00:00", Json.str(alex, "dateOfBirth"));
        assertFalse(Json.bool(alex, "playerDetail.canPostVideos"));
        // Only the posting switch was turned off, so canAddFans stays true. The streaming switch
        // off is stored as "AdminRestricted".
        assertTrue(Json.bool(alex, "playerDetail.canAddFans"));
        assertEquals("AdminRestricted", Json.str(alex, "playerDetail.allowStreaming"));
        // The same right must read false in the user view the server builds.
        assertFalse(Json.bool(Users.view(server.db, alex), "rights.canPostVideos")); // what the kid's app reads

        app.click(R.id.buttonForgotpass);
        // The reset request must show up in the server's log. The dialog texts go into the failure
        // message.
        assertTrue(AppDriver.dialogTexts().toString(), String.valueOf(server.db.log).contains("PasswordReset"));
        Parent.closeDialogs();

        app.click(R.id.buttonDeactivate);
        // alex is not fetched again, so this passes only if the server changes the same row object
        // in place.
        assertEquals("Inactive", Json.str(alex, "userStatus"));
        assertTrue(app.texts().contains("Activate Account"));
        java.net.HttpURLConnection signIn = (java.net.HttpURLConnection) new java.net.URL(server.db.baseUrl + "/Token").openConnection();
        // setDoOutput makes HttpURLConnection send a POST with the form body as the password
        // grant.
        signIn.setDoOutput(true);
        signIn.getOutputStream().write("grant_type=password&username=alex&password=secret1".getBytes());
        // 400 means the server refused the sign-in while the account is Inactive.
        assertEquals(400, signIn.getResponseCode()); // the kid can't sign in while deactivated
        // Tapping the same button again reactivates the account, and the label switches back.
        app.click(R.id.buttonDeactivate);
        assertEquals("Active", Json.str(alex, "userStatus"));
        assertTrue(app.texts().contains("Deactivate Account"));
    }

    @Test
    public void savedPhoneAndBirthdayStayOnTheForm() {
        app.signIn("pat", "secret2");
        Parent.openKid(app, "alex");
        app.click(R.id.settings_btn);
        app.click(R.id.buttonEdit);
        app.type(R.id.kid_phone, "555-0199");
        app.click(R.id.kid_birthday);
        // Month 6 gives June: the stored date is 2011-06-15 and the field reads "Jun 15, 2011", so
        // pickDate takes 1-based months.
        app.pickDate(2011, 6, 15);
        Parent.closeDialogs();
        app.click(R.id.buttonEdit);
        Parent.closeDialogs();
        JsonObject alex = server.db.find("users", "/v2/Users/1");
        assertEquals("555-0199", Json.str(alex, "phoneNumber"));
        assertEquals("2011-06-15T00:00:00", Json.str(alex, "dateOfBirth"));
        // Back to "Edit" means the second tap saved and left edit mode, while the form keeps the
        // saved phone and birthday.
        assertEquals("Edit", ((android.widget.TextView) app.view(R.id.buttonEdit)).getText().toString());
        assertEquals("555-0199", ((android.widget.TextView) app.view(R.id.kid_phone)).getText().toString());
        assertEquals("Jun 15, 2011", ((android.widget.TextView) app.view(R.id.kid_birthday)).getText().toString());
    }
}
