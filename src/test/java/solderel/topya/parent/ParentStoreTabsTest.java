package solderel.topya.parent;

import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import solderel.topya.AppDriver;
import solderel.topya.R;
import standin.ApiServer;

/** The parent's store: what is recommended for each kid and what was bought for each kid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ParentStoreTabsTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
        Parent.noAccounts();
    }

    @Test
    public void recommendedAndPurchasedPerKid() {
        app.signIn("pat", "secret2");
        app.click(R.id.navigation_skills);
        Parent.closeDialogs();
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.List.of("Recommended for alex (1)", "Recommended for riley (0)")));
        ((ViewPager) app.view(R.id.pager)).setCurrentItem(2);
        app.settle();
        assertTrue(app.texts().toString(), app.texts().contains("Purchased for riley (0)"));
        app.clickText("Purchased for alex (3)");
        java.util.List<String> t = app.texts();
        assertTrue(t.toString(), t.subList(t.indexOf("Purchased for alex (3)"), t.indexOf("Purchased for riley (0)"))
                .containsAll(java.util.List.of("Wall Passing", "Dribbling Basics", "First Touch Foundations")));
    }
}
