/*
 * Signs in a player and follows the help routes from MainActivity: the intro-video prompt, the
 * SUPPORT and HOW TO PLAY help centre screens, and the privacy policy link that is handed to
 * another app. Once the prompt has appeared, the test checks that the intro flag reads false both
 * in the server's user record and in the user stored by PreferencesManager.
 */
package solderel.topya.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import solderel.topya.AppDriver;
import solderel.topya.R;
import solderel.topya.managers.PreferencesManager;
import standin.ApiServer;
import standin.Json;

/** Help centre, how to play, the privacy policy link and the first-visit tutorial video. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
    }

    @Test
    public void firstVisitVideoHelpCentreHowToPlayAndPrivacyPolicy() {
        app.signIn("dana", "secret71");
        assertEquals("MainActivity", app.current().getClass().getSimpleName());
        // The intro prompt is a dialog shown straight after sign-in; on failure, the texts of all
        // open dialogs are printed.
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().containsAll(
                java.util.List.of("TopYa! for Players", "Watch a short video to get started.")));
        // The flag is read under the settings key of user 701's record on the server.
        assertFalse(Json.bool(server.db.find("users", "/v2/Users/701"), "settings.user_showPlayerIntroVideo"));
        assertFalse(PreferencesManager.getInstance(app.current()).getUser().getSettings().user_showPlayerIntroVideo);
        app.clickText("Watch");
        // The latest dialog is the video player, kept so it can be dismissed before the drawer is
        // used.
        Dialog player = ShadowDialog.getLatestDialog();
        // AppDriver.playedVideo reports the stream address the player was given.
        assertEquals("https://media.sportsapp.example/help-playerintro/master.m3u8", AppDriver.playedVideo());
        player.dismiss();

        app.openDrawerItem("SUPPORT");
        assertEquals("HelpCenterActivity", app.current().getClass().getSimpleName());
        assertTrue(app.texts().contains("All categories"));
        // Two settle calls follow each back press, as in NavigationTest.back, before the drawer is
        // used again.
        app.current().onBackPressed();
        app.settle();
        app.settle();
        app.openDrawerItem("HOW TO PLAY");
        // HOW TO PLAY opens the help centre at a single section, whose id appears in the header
        // text.
        assertTrue(app.texts().contains("Articles in section 205903888"));
        app.current().onBackPressed();
        app.settle();
        app.settle();

        app.openDrawerItem("PRIVACY CONTROL");
        app.clickText("Privacy Settings");
        app.clickText("Read our Privacy Policy");
        // The policy opens outside the app: the last intent in app.external must be a VIEW intent
        // carrying the policy's address.
        Intent web = app.external.get(app.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.sportsapp.example/protecting-privacy", web.getDataString());
    }
}
