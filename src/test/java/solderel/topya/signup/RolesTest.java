/*
 * Each test starts from a newly built ApiServer and points the app at it, signs in through
 * AppDriver, and drives the role chooser and drawer. It then checks two things: the visible
 * activity, by its simple class name, and the role the app saved in PreferencesManager. It also
 * reads the server's users table to confirm that an added role was written there, not only shown.
 */
package solderel.topya.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import solderel.topya.AppDriver;
import solderel.topya.R;
import solderel.topya.managers.PreferencesManager;
import standin.ApiServer;
import standin.Json;
import standin.Users;

/** Switching between a user's roles and adding one, from the role chooser and the drawer. */
@RunWith(RobolectricTestRunner.class)
public class RolesTest {
    /**
     * JUnit builds a new instance of the class for each test method, so this driver and the server
     * below never carry over between tests.
     */
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // The server is kept so that assertions can read its db directly after the app has written
        // to it.
        server = AppDriver.freshServer();
        AppDriver.host();
    }

    private String screen() {
        // Comparing simple names lets the assertions name screens as strings without importing
        // every activity class.
        return app.current().getClass().getSimpleName();
    }

    private String role() {
        // Reads the role the app persisted, which is what decides the home screen after a switch,
        // rather than what a view shows.
        return PreferencesManager.getInstance(app.current()).getUserRole();
    }

    @Test
    public void aUserOfTwoRolesPicksOneThenAddsTheParentRole() {
        app.signIn("morgan", "secret5");
        assertEquals("SwitchOrAddNewRoleActivity", screen());
        assertEquals(View.VISIBLE, app.view(R.id.rolePlayer).getVisibility());
        assertEquals(View.GONE, app.view(R.id.roleParent).getVisibility());
        app.click(R.id.roleCoach);
        assertEquals("CoachMainActivity", screen());
        assertEquals("Coach", role());

        app.click(R.id.navigation_more);
        app.clickText("SWITCH OR ADD A NEW ROLE");
        assertEquals("SwitchOrAddNewRoleActivity", screen());
        app.click(R.id.txtAddNewRole);
        assertEquals("AddNewRoleActivity", screen());
        assertEquals(View.GONE, app.view(R.id.buttonPlayer).getVisibility());
        assertEquals(View.GONE, app.view(R.id.buttonCoach).getVisibility());
        assertFalse(app.view(R.id.buttonAddNewRole).isEnabled());
        app.click(R.id.buttonParent);
        app.click(R.id.buttonAddNewRole);
        assertEquals("ParentMainActivity", screen());
        // The parent role is saved and sent under the name "Sponsor", so that string is checked
        // both here and on the server.
        assertEquals("Sponsor", role());
        assertTrue(Users.hasRole(server.db.find("users", "/v2/Users/5"), "Sponsor"));
    }

    @Test
    public void aCoachAddsThePlayerRoleWithBirthdayAndCountry() {
        app.signIn("casey", "secret3");
        app.click(R.id.navigation_more);
        app.clickText("SWITCH OR ADD A NEW ROLE");
        app.click(R.id.txtAddNewRole);
        app.click(R.id.buttonPlayer);
        app.click(R.id.buttonAddNewRole);
        assertEquals("AddPlayerRoleActivity", screen());
        assertFalse(app.view(R.id.buttonSignUp).isEnabled());
        app.click(R.id.textViewBirthday);
        // The month argument appears unchanged in the stored date: pickDate(2009, 11, 20) must
        // yield "2009-11-20T00:00:00" below.
        app.pickDate(2009, 11, 20);
        app.pick(app.view(R.id.textViewAutoCompleteGender), "Girl");
        app.pick(app.view(R.id.textViewCountry), "Canada");
        app.click(R.id.buttonSignUp);
        // After the form, the current role switches to Player, and the server record must hold
        // both Player and Coach, so the old role is kept.
        assertEquals("MainActivity", screen());
        assertEquals("Player", role());
        JsonObject casey = server.db.find("users", "/v2/Users/3");
        assertTrue(Users.hasRole(casey, "Player") && Users.hasRole(casey, "Coach"));
        assertEquals("2009-11-20T00:00:00", Json.str(casey, "dateOfBirth"));
        assertEquals("Girl", Json.str(casey, "gender"));
        // The country picked by its name "Canada" is stored as the code "CAN".
        assertEquals("CAN", Json.str(casey, "country.code"));
        // A virtual coach is attached to the new player detail even though the test never picks
        // one.
        assertEquals("Coach Mia", Json.str(casey, "playerDetail.virtualCoach.name"));
    }
}
