/*
 * Drives the coach's team-list screens against a fresh API server for each test, then checks both
 * what the screen shows and what the server stored. Each test signs in through the Coach helpers
 * and acts on views by id or by text through the AppDriver. It then reads the server's "teams"
 * table to confirm the saved fields; for example, the country "Canada" is stored as the code "CAN"
 * and the gender "Co-Ed" as "CoEd". Team names are read from the adapter's private data, so the
 * checks also cover rows that are not laid out on screen.
 */
package solderel.topya.coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import solderel.topya.AppDriver;
import solderel.topya.Model.FreeStyleMyTeamItems;
import solderel.topya.Model.FreeStyleMyTeamModel;
import solderel.topya.R;
import standin.ApiServer;
import standin.Json;

/** MY TEAMS: the list, its filters and sorts, the deactivated teams, paging, and creating a team. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CoachTeamsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own driver and no
     * screen state carries over.
     */
    private final AppDriver app = new AppDriver();
    /**
     * Set in setUp before every test; the tests read its db to see what the app sent.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test keeps records created by one test, such as a new team, out of the
        // others.
        server = AppDriver.freshServer();
        AppDriver.host();
    }

    /** The team names the list holds (the adapter's data, what scrolling shows). */
    private List<String> listed() {
        // Only the adapter is read, so the list must already have one; a null adapter ends in a
        // NullPointerException.
        RecyclerView list = app.view(R.id.my_recycler_view);
        List<String> out = new ArrayList<>();
        try {
            // The field is looked up on the adapter's own class; if it is renamed, the
            // NoSuchFieldException is rethrown below as a RuntimeException and fails the test.
            java.lang.reflect.Field f = list.getAdapter().getClass().getDeclaredField("teamsData");
            f.setAccessible(true);
            // Names are returned in the adapter's order, and the sort assertions depend on that
            // order.
            for (FreeStyleMyTeamItems t : ((FreeStyleMyTeamModel) f.get(list.getAdapter())).getItems()) out.add(t.getName());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return out;
    }

    @Test
    public void myTeamsListsFiltersSortsAndDeactivatedTeams() {
        Coach.teams(app, "casey", "secret3");
        // The default order is A-Z and includes the deactivated team, Riverside U8 Boys.
        assertEquals(List.of("Casey Strikers", "Riverside U10 Girls", "Riverside U12 Boys", "Riverside U8 Boys"), listed());
        List<String> texts = app.texts();
        assertTrue(texts.toString(), texts.contains("U14 | CoEd | Independent Team") && texts.contains("12 PLAYERS JOINED"));
        assertTrue(texts.toString(), texts.contains("This team is no longer active."));
        app.clickText("+ Invite Players");
        // The screen is still CoachMainActivity after the click, so the invite button opened
        // nothing.
        assertEquals("a deactivated team takes no invitations", "CoachMainActivity", app.current().getClass().getSimpleName());

        Coach.choose(app, R.id.filterTxt, "Z-A");
        // Only three names remain under Z-A: the deactivated team is left out of this sort, though
        // the default list showed it.
        assertEquals(List.of("Riverside U12 Boys", "Riverside U10 Girls", "Casey Strikers"), listed());
        Coach.choose(app, R.id.filterTxt, "Most Active");
        assertEquals("Riverside U12 Boys", listed().get(0));
        // The Deactivated Teams filter keeps just the one inactive team.
        Coach.choose(app, R.id.filterTxt, "Deactivated Teams");
        assertEquals(List.of("Riverside U8 Boys"), listed());
    }

    @Test
    public void aClubAdminPagesThroughTheClubsElevenTeamsOnce() {
        Coach.teams(app, "jordan", "secret4");
        RecyclerView list = app.view(R.id.my_recycler_view);
        // Scrolling to the last row asks for the next page, and settle lets that page arrive
        // before the adapter is read.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle();
        List<String> names = listed();
        assertEquals(names.toString(), 11, names.size());
        // A set of the names also has size 11, so no team was added twice while paging.
        assertEquals(names.toString(), 11, new HashSet<>(names).size());
        // Going back to the top brings the first card, Riverside U11 Boys for this admin, into
        // view so its invite button can be clicked.
        list.scrollToPosition(0);
        app.settle();
        app.clickText("+ Invite Players");
        assertEquals("CoachMyTeamsWizardInvitePlayerActivity", app.current().getClass().getSimpleName());
        assertTrue(app.texts().toString(), app.texts().contains("How would you like to invite Players to Riverside U11 Boys?"));
    }

    @Test
    public void aCoachCreatesATeamOfTheirClub() {
        Coach.teams(app, "casey", "secret3");
        Coach.tap(app, R.id.textRightOfTabs);
        assertEquals("CoachMyTeamsAddNewTeam", app.current().getClass().getSimpleName());
        app.type(R.id.txtTeamName, "Riverside U14 Co-Ed");
        Coach.choose(app, R.id.txtAgeGroup, "U14");
        Coach.choose(app, R.id.txtGender, "Co-Ed");
        Coach.choose(app, R.id.txtCountry, "Canada");
        app.click(R.id.next_button);
        // After Next the club step lists Riverside FC; picking it makes the club the team's
        // parent.
        assertTrue(app.texts().toString(), app.texts().contains("Riverside FC"));
        app.clickText("Riverside FC");
        app.click(R.id.next_button);

        JsonObject t = server.db.findBy("teams", "name", "Riverside U14 Co-Ed");
        assertEquals("U14", Json.str(t, "age"));
        assertEquals("CoEd", Json.str(t, "gender"));
        assertEquals("CAN", Json.str(t, "country.code"));
        // The parent is organization 1101, the club picked above.
        assertEquals("/v2/Organizations/1101", Json.str(t, "parent.href"));
        assertEquals("/v2/Users/3", Json.str(t.getAsJsonObject("coaches").getAsJsonArray("items").get(0).getAsJsonObject(), "href"));
        // After creation the app is back on the my-teams fragment, and the new team is in its
        // list.
        assertTrue(app.screen(), app.screen().contains("CoachMyTeamsFragment1"));
        assertTrue(listed().toString(), listed().contains("Riverside U14 Co-Ed"));
    }

    @Test
    public void anIndependentTeamKeepsItsZipAndAnEmptyNameIsRefused() {
        Coach.teams(app, "casey", "secret3");
        Coach.tap(app, R.id.textRightOfTabs);
        Coach.choose(app, R.id.txtAgeGroup, "U8");
        Coach.choose(app, R.id.txtGender, "Boys");
        Coach.choose(app, R.id.txtCountry, "Canada");
        app.click(R.id.next_button);
        app.clickText("Create an Independent Team");
        app.click(R.id.next_button);
        // The empty name is refused only after the parent step, when Next is pressed on the
        // independent choice.
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("The team name is required."));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        // Back returns from the parent step to the form so that the name can be filled in.
        app.current().onBackPressed();
        app.settle();

        app.type(R.id.txtTeamName, "Casey Juniors");
        // Switching the country to United States asks for a ZIP code at once.
        Coach.choose(app, R.id.txtCountry, "United States");
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("You must enter ZIP Code."));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        app.type(R.id.txtZipCode, "30303");
        // settle lets the typed ZIP be taken before Next is pressed.
        app.settle();
        app.click(R.id.next_button);
        app.clickText("Create an Independent Team");
        app.click(R.id.next_button);

        JsonObject t = server.db.findBy("teams", "name", "Casey Juniors");
        assertEquals("30303", Json.str(t, "postalCode"));
        // An independent team gets a parent of type InformalClub with no href, and it keeps its
        // postal code.
        assertEquals("InformalClub", Json.str(t, "parent.type"));
        assertNull(Json.str(t, "parent.href"));
        assertFalse(app.current().getClass().getSimpleName().equals("CoachMyTeamsAddNewTeam"));
    }

    @Test
    public void theNewTeamFormTakesTheCountryChosenInTheCountryPicker() {
        app.signIn("casey", "secret3");
        // Opens the sign-up step that holds a new-team form directly, without going through the
        // team list.
        app.launch(solderel.topya.Modules.coach.signup.CoachSignUpFragmentTwoActivity.class, new android.content.Intent());
        app.click(R.id.txtCountry);
        // The country field opens a separate picker, and the chosen name comes back into the form.
        assertEquals("ProfileCountriesDialogActivity", app.current().getClass().getSimpleName());
        app.clickText("Canada");
        assertTrue(app.texts().toString(), app.texts().contains("Canada"));
        app.type(R.id.txtTeamName, "Casey Maples");
        app.type(R.id.txtAgeGroup, "U9");
        Coach.choose(app, R.id.txtGender, "Girl");
        app.click(R.id.next_button);
        JsonObject t = server.db.findBy("teams", "name", "Casey Maples");
        assertEquals("CAN", Json.str(t, "country.code"));
        // "Girl" is stored as chosen, while "Co-Ed" above was stored as "CoEd".
        assertEquals("Girl", Json.str(t, "gender"));
    }

    @Test
    public void aNewTeamTheServerRefusesKeepsTheFormOpen() {
        app.signIn("casey", "secret3");
        app.launch(solderel.topya.Modules.coach.signup.CoachSignUpFragmentTwoActivity.class, new android.content.Intent());
        app.click(R.id.txtCountry);
        app.clickText("Canada");
        // A name made only of spaces is sent and refused by the server, so a toast appears and the
        // form stays open.
        app.type(R.id.txtTeamName, "   ");
        app.type(R.id.txtAgeGroup, "U9");
        Coach.choose(app, R.id.txtGender, "Girl");
        app.click(R.id.next_button);
        assertEquals("Could not create the team. Please try again.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("CoachSignUpFragmentTwoActivity", app.current().getClass().getSimpleName());
    }
}
