/*
 * Signs in, follows the unread-notification badge to the list, and checks paging, accepting and
 * declining fan requests, reading a row, and the badge count afterwards. badge() reads the toolbar
 * counter and list() the notifications RecyclerView. fan(user) reads the server status of that
 * user's fan row for user 1, so each tap is checked both on screen and in the database.
 */
package solderel.topya.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import solderel.topya.AppDriver;
import solderel.topya.R;
import standin.ApiServer;
import standin.Json;

/** The unread notifications: the badge, the list and its pages, a row read, an action taken. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
    }

    private String badge() {
        return ((TextView) app.view(R.id.txtNumberOfNotifications)).getText().toString();
    }

    private RecyclerView list() {
        return app.view(R.id.my_recycler_view);
    }

    private String fan(String user) {
        // Takes the first fans row whose fan is the given href and whose of is /v2/Users/1; get(0)
        // throws when no row matches.
        return Json.str(Json.where(server.db.table("fans"), f -> user.equals(Json.str(f, "fan")) && "/v2/Users/1".equals(Json.str(f, "of"))).get(0), "status");
    }

    @Test
    public void unreadListPagesAndActingOnOneFollowsThroughToTheBadge() {
        app.signIn("alex", "secret1");
        assertEquals("13", badge());
        app.click(R.id.txtNumberOfNotifications);
        assertTrue(app.screen(), app.screen().endsWith("NotificationsFragment"));
        // The first page holds 10 notifications plus a footer row; scrolling to index 10, the
        // footer, loads the rest, giving 13 + 1.
        assertEquals(10 + 1, list().getAdapter().getItemCount());
        assertTrue(app.texts().contains("morgan wants to be your fan."));
        list().scrollToPosition(10);
        app.settle();
        assertEquals(13 + 1, list().getAdapter().getItemCount());

        // Back at the top, so the Accept clicked belongs to the first request.
        list().scrollToPosition(0);
        app.settle();
        app.clickText("Accept");
        assertEquals("Active", fan("/v2/Users/5"));
        assertEquals("true", Json.str(server.db.find("notifications", "/v2/Notifications/701"), "wasAccepted"));
        // After the accept, the list shows 10 + 1 again; the accepted request is gone and the next
        // request is shown.
        assertEquals(10 + 1, list().getAdapter().getItemCount());
        assertTrue(!app.texts().contains("morgan wants to be your fan."));
        assertTrue(app.texts().contains("sam wants to be your fan."));
        app.clickText("Decline");
        assertEquals("Declined", fan("/v2/Users/6"));
        assertEquals("false", Json.str(server.db.find("notifications", "/v2/Notifications/715"), "wasAccepted"));

        // Tapping a row must mark notification 702 as read on the server and drop the row from the
        // unread list.
        app.clickText("Coach Mia approved your Around the World video.");
        assertEquals("true", Json.str(server.db.find("notifications", "/v2/Notifications/702"), "hasBeenRead"));
        assertTrue(!app.texts().contains("Coach Mia approved your Around the World video."));

        app.click(R.id.navigation_home);
        // Three notifications were handled (one accepted, one declined, one read), so the badge
        // falls from 13 to 10.
        assertEquals("10", badge());
    }
}
