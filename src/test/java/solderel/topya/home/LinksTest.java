/*
 * Checks how links reach MainActivity's screens: a home banner tap, a web link launched through
 * IntentForwardingActivity, a link that names a saved account, and passive in-app messages.
 * shown() returns whatever fragment sits in the main container, and each step is judged by that
 * fragment's class name. passive(uri) builds an in-app message flagged with the PassiveDeeplink
 * extra. The tests expect the app to route such a message's link instead of displaying it, and
 * they check this with assertNotSame against the displayed message. MessagesTest reuses passive
 * for the same purpose.
 */
package solderel.topya.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.appboy.models.IInAppMessage;
import com.appboy.ui.inappmessage.AppboyInAppMessageManager;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import solderel.topya.AppDriver;
import solderel.topya.IntentForwardingActivity;
import solderel.topya.R;
import solderel.topya.managers.PreferencesManager;
import standin.ApiServer;
import standin.Json;

/** Links: a banner tap, a link opened from outside (stored, then routed on the home screen), and each kind of link. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
    }

    /** The fragment shown in MainActivity's container. */
    private Fragment shown() {
        // Returns null when the container is empty; callers then fail on getClass.
        return ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** An in-app message whose link is routed rather than shown (as the messaging service hands it over). */
    static IInAppMessage passive(String uri) {
        return new IInAppMessage() {
            @Override
            public Map<String, String> getExtras() {
                // The PassiveDeeplink extra set to "true" marks the message as one whose link is
                // routed instead of shown.
                return Map.of("PassiveDeeplink", "true");
            }

            @Override
            public boolean logClick() {
                // Reports the click as logged.
                return true;
            }

            @Override
            public Uri getUri() {
                // Parsed on every call from the uri captured when the message was built.
                return Uri.parse(uri);
            }
        };
    }

    @Test
    public void bannerTapAndStoredLinkOpenTheScreenTheyName() {
        app.signIn("alex", "secret1");
        app.click(R.id.navigation_more);
        app.clickText("ACTIVITY FEED");
        // The banner pager holds one page per row of the server's homeBanners table.
        ViewPager banners = app.view(R.id.my_recycler_view_banner_pager);
        assertEquals(server.db.table("homeBanners").size(), banners.getAdapter().getCount());
        // Tapping the banner image is expected to open the vote screen on its second tab, which is
        // pager index 1.
        app.view(R.id.imageView).performClick();
        app.settle();
        assertEquals("VoteFragment", shown().getClass().getSimpleName());
        assertEquals(1, ((ViewPager) app.view(R.id.pager)).getCurrentItem());

        // A web link launched from outside passes through IntentForwardingActivity and must end on
        // MainActivity, with the fans screen at tab 1.
        app.launch(IntentForwardingActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.sportsapp.example/Fans/Of/Me")));
        assertEquals("MainActivity", app.current().getClass().getSimpleName());
        assertEquals("FansFragment", shown().getClass().getSimpleName());
        assertEquals(1, ((ViewPager) app.view(R.id.pager)).getCurrentItem());
    }

    @Test
    public void aLinkNamingASavedAccountSwitchesToIt() {
        app.signIn("alex", "secret1");
        PreferencesManager prefs = PreferencesManager.getInstance(app.current());
        // With the token and user removed, no account is signed in, so the account named before @
        // in the link must be restored from the saved accounts.
        prefs.removeToken();
        prefs.removeUser();
        app.launch(IntentForwardingActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("solderel.topya://alex@Challenges/Vote")));
        // SelectSavedUserActivity must have been visited on the way back to MainActivity.
        assertTrue(app.visited.toString(), app.visited.contains("SelectSavedUserActivity"));
        assertEquals("MainActivity", app.current().getClass().getSimpleName());
        assertEquals("VoteFragment", shown().getClass().getSimpleName());
        assertNotNull(prefs.getToken().refresh_token); // alex's own token, not a client token
    }

    @Test
    public void eachKindOfLinkReachesItsScreen() {
        app.signIn("alex", "secret1");
        // Each row pairs a link with the fragment class it should leave in the container; every
        // link names the signed-in account before @.
        String[][] links = {
                {"solderel.topya://alex@Users/Me/Player/Paths?Filter.PathHref=/v2/Paths/701", "SkillsFragment"},
                {"solderel.topya://alex@Users/Me/Player/Paths/701", "PathInfoFragment"},
                {"solderel.topya://alex@Products", "SkillsFragment"},
                {"solderel.topya://alex@Fans/Search/Players", "FansFragment"},
                {"solderel.topya://alex@Challenges/Vote", "VoteFragment"},
                {"solderel.topya://alex@Challenges", "HeadToHeadFragment"},
                {"solderel.topya://alex@Notifications/Unread", "NotificationsFragment"}};
        for (String[] link : links) {
            IInAppMessage message = passive(link[0]);
            AppboyInAppMessageManager.getInstance().addInAppMessage(message);
            app.settle();
            // The link is the assertion message, so a failure names the link that went astray.
            assertEquals(link[0], link[1], shown().getClass().getSimpleName());
            // A routed message must never become the displayed one.
            assertNotSame(message, AppboyInAppMessageManager.getInstance().getDisplayedInAppMessage());
        }
        // The first link is sent again so its Filter.PathHref query can be checked as the PathHref
        // argument of the fragment it opens.
        AppboyInAppMessageManager.getInstance().addInAppMessage(passive(links[0][0]));
        app.settle();
        assertEquals("/v2/Paths/701", shown().getArguments().getString("PathHref"));

        // A notification's action: acted on at once.
        AppboyInAppMessageManager.getInstance().addInAppMessage(passive("solderel.topya://alex@Notifications/701/Actions/Accept"));
        app.settle();
        // The accept action must mark notification 701 as accepted on the server.
        assertEquals("true", Json.str(server.db.find("notifications", "/v2/Notifications/701"), "wasAccepted"));

        // The phone's notification settings for the app.
        AppboyInAppMessageManager.getInstance().addInAppMessage(passive("solderel.topya://alex@Native/Settings"));
        app.settle();
        // Native/Settings hands an intent to the system; that intent is the last one recorded in
        // app.external.
        Intent settings = app.external.get(app.external.size() - 1);
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
    }
}
