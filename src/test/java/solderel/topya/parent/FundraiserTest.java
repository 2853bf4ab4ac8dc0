/*
 * Robolectric tests of fundraisers. A parent picks a kid from "Share Fundraiser", then picks one
 * of that kid's fundraisers. A player opens his own from the More tab. Each test checks which
 * fundraisers are listed and the URL loaded into the first WebView of the window. The parent test
 * also turns to the pager's second page and checks the share intent that leaves the app. setUp
 * builds a server, hosts it and calls Parent.noAccounts(), in that order.
 */
package solderel.topya.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import solderel.topya.AppDriver;
import solderel.topya.R;
import standin.ApiServer;

/** Fundraisers: a parent picks one of a kid's, a player one of his own; its page and its share tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class FundraiserTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
        Parent.noAccounts();
    }

    @Test
    public void parentSharesAKidsFundraiser() throws Exception {
        app.signIn("pat", "secret2");
        app.click(R.id.navigation_menu);
        app.clickText("Share Fundraiser");
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.List.of("Fundraisers for alex", "Fundraisers for riley")));
        app.clickText("Fundraisers for riley");
        // At most 30 rounds of 100 ms, about three seconds. If the list is still missing, the next
        // assertion fails with the texts.
        for (int i = 0; i < 30 && !app.texts().contains("Spring Kit Drive"); i++) { // the list arrives through an enqueued call
            Thread.sleep(100);
            app.settle();
        }
        assertTrue(app.texts().toString(), app.texts().contains("Spring Kit Drive"));
        // Only Spring Kit Drive is listed for riley: Travel Fund and Last Season's Drive are not.
        assertTrue(app.texts().toString(), !app.texts().contains("Travel Fund") && !app.texts().contains("Last Season's Drive"));
        app.clickText("Spring Kit Drive");
        // Takes the first WebView found under the window's decor view.
        String url = ((WebView) Parent.first(app.current().getWindow().getDecorView(), WebView.class)).getUrl();
        // The URL names fundraiser 1301 and player 7 and ends with r=Sponsor for the parent's
        // view. The t= value in between is not checked.
        assertTrue(url, url.startsWith("https://app.fundpage.example/view-fundraising/1301/player/7?frame=hybrid&t=") && url.endsWith("&r=Sponsor"));
        ((ViewPager) app.view(R.id.pager)).setCurrentItem(1);
        app.settle();
        app.click(R.id.buttonShare);
        // The last external intent wraps the real share intent in EXTRA_INTENT, as a chooser
        // intent does. The shared text must end with the contest path for the same fundraiser and
        // player.
        Intent send = app.external.get(app.external.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/contests/1301/player/7"));
    }

    @Test
    public void playerOpensHisFundraisers() {
        app.signIn("alex", "secret1");
        app.click(R.id.navigation_more);
        app.clickText("FUNDRAISERS");
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.List.of("Spring Kit Drive", "Travel Fund")));
        assertTrue(app.texts().toString(), !app.texts().contains("Last Season's Drive"));
        app.clickText("Travel Fund");
        assertTrue(app.screen(), app.screen().contains("FundraiserFragment"));
        assertTrue(app.texts().toString(), app.texts().contains("Travel Fund"));
        String url = ((WebView) Parent.first(app.current().getWindow().getDecorView(), WebView.class)).getUrl();
        // The player's own view loads fundraiser 1302 with r=Player and no player segment.
        assertTrue(url, url.startsWith("https://app.fundpage.example/view-fundraising/1302?") && url.endsWith("&r=Player"));
    }
}
