/*
 * Sends a push through the app's Firebase messaging service, checks the system notification it
 * posts, then fires that notification's saved intent and expects the head-to-head screen. Two
 * in-app messages are then compared. One built by LinksTest.passive is routed to the vote screen
 * and never displayed. One without the PassiveDeeplink extra is displayed and leaves the current
 * screen as it was. shown() returns the class name of the fragment in MainActivity's container.
 */
package solderel.topya.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.appboy.models.IInAppMessage;
import com.appboy.ui.inappmessage.AppboyInAppMessageManager;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import solderel.topya.AppDriver;
import solderel.topya.R;
import solderel.topya.utils.appboy.AppboyFirebaseMessagingService;

/** Messages: a push reaches the messaging stand-in and its link opens the screen it names; in-app messages. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() throws Exception {
        // The returned server is not kept, because this test reads nothing from its database.
        AppDriver.freshServer();
        AppDriver.host();
    }

    private String shown() {
        return ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.container).getClass().getSimpleName();
    }

    @Test
    public void pushIsShownAndItsLinkOpensItsScreenInAppMessagesRoutedOrShown() throws Exception {
        app.signIn("alex", "secret1");
        // Robolectric creates the service, so onMessageReceived can be called directly with a
        // message built from a plain data map.
        AppboyFirebaseMessagingService push = Robolectric.setupService(AppboyFirebaseMessagingService.class);
        push.onMessageReceived(new RemoteMessage(Map.of("title", "Your turn", "body", "The Hawks answered your challenge.",
                "uri", "https://app.sportsapp.example/Challenges")));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 expects this push to have posted the first notification the shadow manager
        // recorded.
        Notification shown = Shadows.shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Your turn", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The Hawks answered your challenge.", shown.extras.getString(Notification.EXTRA_TEXT));

        // Starting the intent saved in the notification's PendingIntent acts as the tap on the
        // notification; its challenges link must open the head-to-head screen.
        RuntimeEnvironment.getApplication().startActivity(Shadows.shadowOf(shown.contentIntent).getSavedIntent());
        app.settle();
        assertEquals("MainActivity", app.current().getClass().getSimpleName());
        assertEquals("HeadToHeadFragment", shown());

        IInAppMessage vote = LinksTest.passive("solderel.topya://alex@Contests/Skill/701/Vote");
        AppboyInAppMessageManager.getInstance().addInAppMessage(vote);
        app.settle();
        assertEquals("VoteFragment", shown());
        assertNotSame(vote, AppboyInAppMessageManager.getInstance().getDisplayedInAppMessage());

        // This message carries only a campaign extra and no PassiveDeeplink flag, so the app is
        // expected to display it instead of routing its link.
        IInAppMessage news = new IInAppMessage() {
            @Override
            public Map<String, String> getExtras() {
                return Map.of("campaign", "winter");
            }

            @Override
            public boolean logClick() {
                return true;
            }

            @Override
            public Uri getUri() {
                return Uri.parse("solderel.topya://alex@Challenges");
            }
        };
        AppboyInAppMessageManager.getInstance().addInAppMessage(news);
        app.settle();
        assertSame(news, AppboyInAppMessageManager.getInstance().getDisplayedInAppMessage());
        // Displaying the message does not follow its link, so the container still holds the vote
        // screen from the previous message.
        assertEquals("VoteFragment", shown());
    }
}
