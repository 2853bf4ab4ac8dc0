package solderel.topya.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import solderel.topya.AppDriver;
import solderel.topya.R;
import standin.ApiServer;
import standin.Json;
import standin.Users;

/** My Kids: the list with this week's, this month's and all-time stats, and adding a kid from it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MyKidsTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
        Parent.noAccounts();
    }

    /** The texts of the list row that names this kid, from its name on. */
    private List<String> row(String name) {
        List<String> t = app.texts();
        int i = t.indexOf(name);
        assertTrue(name + " in " + t, i >= 0);
        return t.subList(i, Math.min(t.size(), i + 10));
    }

    @Test
    public void kidsWithTheirStatsByPeriodThenAddAKid() {
        app.signIn("pat", "secret2");
        app.click(R.id.navigation_kids);
        Parent.closeDialogs();
        // riley: a skill of 20 points two days ago, a won challenge of 30 twelve days ago, a skill of 15 sixty days ago
        assertTrue(row("riley").toString(), row("riley").containsAll(List.of("20", "1", "0-0-0")));
        app.click(R.id.this_month);
        assertTrue(row("riley").toString(), row("riley").containsAll(List.of("50", "1", "1-0-0")));
        app.click(R.id.all_time);
        assertTrue(row("riley").toString(), row("riley").containsAll(List.of("65", "2", "1-0-0")));
        // alex: a skill of 30, a won challenge of 12 and a lost one of 4 (the profile's seed)
        assertTrue(row("alex").toString(), row("alex").containsAll(List.of("46", "1-0-1")));

        app.click(R.id.navigation_menu);
        app.clickText("Add a Kid");
        app.clickText("1");
        assertEquals("ParentWizardAddAKidActivity", app.current().getClass().getSimpleName());
        app.click(R.id.buttonAddKid);
        app.type(R.id.textViewFirstName, "Jo");
        app.type(R.id.textViewLastName, "Rivera");
        app.type(R.id.textViewUsername, "jorivera");
        app.click(R.id.textViewBirthday);
        app.pickDate(2014, 5, 3);
        app.pick(app.view(R.id.textViewGender), "Boy");
        app.pick(app.view(R.id.textViewCountry), "United States");
        app.click(R.id.button2);
        app.click(R.id.buttonSkip);
        Parent.closeDialogs();
        assertEquals("ParentMainActivity", app.current().getClass().getSimpleName());
        assertTrue(app.texts().toString(), app.texts().contains("jorivera"));
        assertEquals("2014-05-03T00:00:00", Json.str(Users.byUsername(server.db, "jorivera"), "dateOfBirth"));
    }
}
