/*
 * Robolectric tests that drive the player's skills screens through the UI and check both the text
 * shown and the records held by the in-process ApiServer. Each test opens the skills area with
 * Screens.openSkills for a seeded account. It then taps by visible text, view id or dialog row
 * through AppDriver and Screens. setUp gives every test a new server, so one test's statuses,
 * orders and uploads never show in another. The names, counts and hrefs asserted come from the
 * server's seed data, which one test extends through server.db before any screen opens.
 */
package solderel.topya.skills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import solderel.topya.AppDriver;
import solderel.topya.R;
import solderel.topya.Modules.player.skills.adapter.SkillsAdapter1;
import solderel.topya.Modules.player.skills.adapter.SkillsFeaturedAdapter;
import solderel.topya.Modules.player.skills.SkillsShopFragment;
import solderel.topya.Modules.player.skills.skillsInfo.comments.SkillsInfoCommentsFragment;
import solderel.topya.Modules.player.skills.skillsInfo.details.SkillDetailsAdapter;
import solderel.topya.Modules.player.skills.skillsInfo.details.SkillIDetailsFragment;
import solderel.topya.Modules.player.path.PathInfoFragment;
import solderel.topya.Modules.player.skills.MySkillsFragment;
import solderel.topya.Modules.player.skills.SkillsCompletedFragment;
import standin.ApiServer;
import standin.Json;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SkillsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own AppDriver.
     */
    private final AppDriver app = new AppDriver();
    /**
     * Set in setUp. Tests read its db tables to check what the app posted, and one test adds rows
     * to them first.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
        Screens.noAccounts();
    }

    @Test
    public void mySkillsListsPathsInProgressAndOpensOne() {
        Screens.openSkills(app, "alex", "secret1");
        MySkillsFragment mine = Screens.fragment(app, MySkillsFragment.class);
        // app.screen() is the failure message, so a failed lookup reports which screen was showing
        // instead.
        assertNotNull(app.screen(), mine);
        assertTrue(app.texts().toString(), app.texts().contains("Dribbling Basics"));
        assertTrue(app.texts().contains("Wall Passing"));
        // Tapping a path row opens PathInfoFragment, which lists that path's skills, watch-only
        // ones included.
        app.clickText("Dribbling Basics");
        assertNotNull(Screens.fragment(app, PathInfoFragment.class));
        for (String skill : new String[]{"Inside-Outside Touch", "Toe Taps", "Watch: Close Control", "Cone Weave"})
            assertTrue(skill, app.texts().contains(skill));
        assertTrue(app.texts().contains("65"));
    }

    @Test
    public void completedSkillsListsFinishedPathsAndOpensOne() {
        Screens.openSkills(app, "alex", "secret1");
        app.clickText("COMPLETED");
        // The row count comes from the adapter, not from visible text, so rows laid out off screen
        // count too.
        SkillsCompletedFragment done = Screens.fragment(app, SkillsCompletedFragment.class);
        assertEquals(2, Screens.recycler(done.getView()).getAdapter().getItemCount());
        app.clickText("First Touch Foundations");
        assertNotNull(app.screen(), Screens.fragment(app, PathInfoFragment.class));
        assertTrue(app.texts().toString(), app.texts().contains("Cushion Control"));
        assertTrue(app.texts().contains("Thigh Trap"));
    }

    @Test
    public void mySkillsPagesSearchesAndFilters() {
        Screens.openSkills(app, "skyler", "secret8");
        MySkillsFragment mine = Screens.fragment(app, MySkillsFragment.class);
        SkillsAdapter1 rows = (SkillsAdapter1) Screens.recycler(mine.getView()).getAdapter();
        // Scrolling to the end loads the next page. This account's 10 rows from the first page and
        // 1 from the second give the 11 checked next.
        Screens.scrollToEnd(app, mine.getView());
        assertEquals(11, rows.getItems().getItems().size()); // pages of 10

        // Typing "jug" and pressing the button leaves only Juggling Challenge, so the capitalised
        // name matched the lower-case text.
        app.type(R.id.search_edit_text, "jug");
        app.click(R.id.search_btn);
        assertEquals(1, rows.getItems().getItems().size());
        assertEquals("Juggling Challenge", rows.getItem(0).getName());
        // Clearing the search and pressing the button again restores the full list, so the filter
        // counts below start from every path.
        app.type(R.id.search_edit_text, "");
        app.click(R.id.search_btn);

        // settle lets the filter dialog come up before its rows are clicked.
        mine.filterTxt.performClick();
        app.settle();
        Screens.clickRow(app, "Difficulty Level");
        Screens.clickRow(app, "Advanced");
        assertEquals(2, rows.getItems().getItems().size());
        Screens.clickRow(app, "Difficulty Level");
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("Ball Control"));
        // Finishing adds a second filter: the label reads FILTER (2), and the 2 advanced paths
        // drop to 1, so both filters apply together.
        Screens.clickRow(app, "Shooting");
        Screens.clickRow(app, "Finishing");
        assertEquals("FILTER (2)", mine.filterTxt.getText().toString());
        assertEquals(1, rows.getItems().getItems().size());
        assertEquals("Volleys", rows.getItem(0).getName());
        // A sort counts as a filter: the label goes from FILTER (2) to FILTER (3) on Z to A and
        // stays 3 on A to Z, so a new sort replaces the old one.
        Screens.clickRow(app, "Sort by");
        Screens.clickRow(app, "Z to A");
        assertEquals("FILTER (3)", mine.filterTxt.getText().toString());
        Screens.clickRow(app, "A to Z");
        assertEquals("FILTER (3)", mine.filterTxt.getText().toString());
    }

    @Test
    public void shopListsFeaturedProductsSortsByPriceAndOpensOne() {
        Screens.openSkills(app, "alex", "secret1");
        app.clickText("SHOP");
        SkillsShopFragment shop = Screens.fragment(app, SkillsShopFragment.class);
        SkillsFeaturedAdapter rows = (SkillsFeaturedAdapter) Screens.recycler(shop.getView()).getAdapter();
        assertEquals("[Power Shooting, Agility Ladder, Weak Foot Mastery, Striker Bundle, Speed & Agility Pack]", names(rows));
        shop.filterTxt.performClick();
        app.settle();
        // High to Low moves Weak Foot Mastery and Striker Bundle above Agility Ladder, while the
        // first and last rows keep their places.
        Screens.clickRow(app, "Sort by");
        Screens.clickRow(app, "Price: High to Low");
        assertEquals("[Power Shooting, Weak Foot Mastery, Striker Bundle, Agility Ladder, Speed & Agility Pack]", names(rows));
        // Popular leaves the one recommended product, whose row carries the recommending coach's
        // line.
        Screens.clickRow(app, "Popular");
        assertEquals("[Power Shooting]", names(rows));
        assertTrue(app.texts().toString(), app.texts().contains("Coach Casey recommended this to you:"));
        Screens.clickRow(app, "A to Z");
        Screens.closeDialogs();
        // The lower-case "& agility" still finds Speed & Agility Pack, ampersand included.
        shop.searchTxt.setText("& agility");
        shop.searchBtn.performClick();
        app.settle();
        assertEquals("[Speed & Agility Pack]", names(rows));
        shop.searchTxt.setText("");
        shop.searchBtn.performClick();
        app.settle();
        app.clickText("Power Shooting");
        assertNotNull(app.screen(), Screens.fragment(app, PathInfoFragment.class));
        assertTrue(app.texts().toString(), app.texts().contains("3.99"));
        assertTrue(app.texts().contains("Laces Drive"));
    }

    @Test
    public void shopNamesTheCoachWhoAssignedAProduct() {
        // Makes /v2/Users/1, the signed-in player, an active member of team 1101, the team that
        // the assignment added next is made through.
        server.db.table("teamMembers").add(Json.obj("team", "/v2/Organizations/Teams/1101", "user", "/v2/Users/1", "status", "Active"));
        // Morgan assigns Power Shooting, which Casey recommended to alex, and so the Striker Bundle, which no one recommended
        server.db.find("paths", "/v2/Paths/806").add("teams", Json.obj("count", 1, "items", Json.arr(java.util.List.of(
                Json.obj("href", "/v2/Organizations/Teams/1101", "name", "Riverside U12 Boys", "assignedBy", "/v2/Users/5")))));
        Screens.openSkills(app, "alex", "secret1");
        app.clickText("SHOP");
        java.util.List<String> rows = AppDriver.rows(Screens.recycler(Screens.fragment(app, SkillsShopFragment.class).getView()));
        assertEquals(rows.toString(), 2, rows.stream().filter("Coach Morgan assigned this to you:"::equals).count());
        // The coach who only recommended Power Shooting is not shown as its assigner.
        assertFalse(rows.toString(), rows.contains("Coach Casey assigned this to you:"));
    }

    /**
     * Gives the adapter's loaded names in order as a string such as "[A, B]", so one assertEquals
     * checks contents and order. An item of another class makes the cast throw.
     */
    private static String names(SkillsFeaturedAdapter rows) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (Object p : rows.getItems().getItems()) out.add(((solderel.topya.Model.Product.ProductsAvailableModelClass) p).name);
        return out.toString();
    }

    @Test
    public void selfReportedAndWatchOnlySkillsAreRecordedDone() {
        Screens.openSkills(app, "alex", "secret1");
        app.clickText("Dribbling Basics");
        app.clickText("Toe Taps");
        assertNotNull(Screens.fragment(app, SkillIDetailsFragment.class));
        assertTrue(app.texts().toString(), app.texts().contains("Not Started"));
        app.clickText("I Did This!");
        assertTrue(app.texts().toString(), app.texts().contains("Accomplished"));
        assertFalse(app.texts().contains("I Did This!"));
        // Read from the server's playerSkills record, so this checks what was posted and not only
        // the screen.
        assertEquals("Accomplished", status("/v2/Users/1/Player/Paths/801/Skills/802"));

        Screens.back(app);
        app.clickText("Watch: Close Control");
        // A watch-only skill has no I Did This! button; playing its video is what records it.
        assertFalse(app.texts().toString(), app.texts().contains("I Did This!"));
        SkillIDetailsFragment skill = Screens.fragment(app, SkillIDetailsFragment.class);
        skill.getView().findViewById(R.id.image).performClick(); // plays the instructional video
        app.settle();
        assertEquals("Accomplished", status("/v2/Users/1/Player/Paths/801/Skills/803"));
        assertTrue(app.texts().toString(), app.texts().contains("Accomplished"));
    }

    @Test
    public void coachCommentsOnASkillAreRead() {
        Screens.openSkills(app, "alex", "secret1");
        app.clickText("Dribbling Basics");
        app.clickText("Inside-Outside Touch");
        assertTrue(app.texts().toString(), app.texts().contains("Try Again"));
        assertTrue(app.texts().contains("My Video"));
        SkillIDetailsFragment skill = Screens.fragment(app, SkillIDetailsFragment.class);
        skill.getView().findViewById(R.id.coach_avatar).performClick();
        app.settle();
        assertNotNull(app.screen(), Screens.fragment(app, SkillsInfoCommentsFragment.class));
        assertTrue(app.texts().toString(), app.texts().contains("Coach Mia says:"));
        assertTrue(app.texts().contains("Good start! Keep the ball closer on the outside touch and look up between touches."));
        // the skill's video, of a single media entry, plays from the comments' header
        Screens.fragment(app, SkillsInfoCommentsFragment.class).getView().findViewById(R.id.image).performClick();
        app.settle();
        assertTrue(AppDriver.playedVideo(), AppDriver.playedVideo().endsWith("/files/seed-skill-801.mp4"));
    }

    /**
     * Status string of the playerSkills record at href, or null when there is no such record.
     */
    private String status(String href) {
        com.google.gson.JsonObject ps = server.db.find("playerSkills", href);
        return ps == null ? null : Json.str(ps, "status");
    }

    @Test
    public void skillVideoIsUploadedThenProcessedThenReady() throws Exception {
        Screens.openSkills(app, "alex", "secret1");
        app.clickText("Dribbling Basics");
        app.clickText("Cone Weave");
        app.click(R.id.frameTakeOrUploadVideo);
        Screens.clickRow(app, "Choose from Gallery");
        // The last recorded external intent is the gallery picker, which must be
        // ACTION_GET_CONTENT.
        android.content.Intent pick = app.external.get(app.external.size() - 1);
        assertEquals(android.content.Intent.ACTION_GET_CONTENT, pick.getAction());
        android.net.Uri video = android.net.Uri.parse("content://media/external/video/media/7");
        // Random seeded with 8 gives the same 4096 bytes on every run; their length is checked
        // against the server's upload record below.
        byte[] bytes = new byte[4096];
        new java.util.Random(8).nextBytes(bytes);
        // Robolectric's ContentResolver hands out these bytes when the app opens the Uri.
        org.robolectric.Shadows.shadowOf(app.current().getContentResolver()).registerInputStream(video, new java.io.ByteArrayInputStream(bytes));
        app.answerExternal(android.app.Activity.RESULT_OK, new android.content.Intent().setData(video));

        // the upload went up by token and was completed; the skill screen gave way to the path
        com.google.gson.JsonObject upload = server.db.table("uploads").get(0);
        // Size 4096 is the length of the bytes registered above.
        assertEquals("Completed", Json.str(upload, "uploadStatus"));
        assertEquals(4096, Json.num(upload, "size"));
        assertEquals("Submitted", status("/v2/Users/1/Player/Paths/801/Skills/804"));
        assertNotNull(app.screen(), Screens.fragment(app, PathInfoFragment.class));

        app.clickText("Cone Weave");
        assertTrue(app.texts().toString(), app.texts().contains("My Video"));
        assertTrue(app.texts().contains("Submitted for Review"));
        SkillDetailsAdapter details = (SkillDetailsAdapter) Screens.recycler(Screens.fragment(app, SkillIDetailsFragment.class).getView()).getAdapter();
        assertTrue(details.data.getVideo().thumbnails.get(0).mediaUrl.contains("video-processing"));
        // Thread.sleep passes wall-clock time but does not move Robolectric's clock, so the looper
        // is advanced on its own on the next line.
        Thread.sleep(4100); // the server processes the video
        Screens.shadowLooperIdle(10_000); // the screen looks again while the video is processing
        app.settle();
        // Both waits done, the screen's video is Ready, with a final thumbnail and an .mp4 media
        // URL.
        assertEquals("Ready", details.data.getVideo().status);
        assertFalse(details.data.getVideo().thumbnails.get(0).mediaUrl.contains("video-processing"));
        assertTrue(details.data.getVideo().videoMedia.get(0).mediaUrl.endsWith(".mp4"));
    }
}
