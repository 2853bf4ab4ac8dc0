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
import solderel.topya.Modules.player.path.PathInfoFragment;
import solderel.topya.Modules.player.skills.MySkillsFragment;
import solderel.topya.Modules.player.skills.SkillsCompletedFragment;
import standin.ApiServer;
import standin.Json;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SkillsTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
    }

    @Test
    public void mySkillsListsPathsInProgressAndOpensOne() {
        Screens.openSkills(app, "alex", "secret1");
        MySkillsFragment mine = Screens.fragment(app, MySkillsFragment.class);
        assertNotNull(app.screen(), mine);
        assertTrue(app.texts().toString(), app.texts().contains("Dribbling Basics"));
        assertTrue(app.texts().contains("Wall Passing"));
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
        SkillsCompletedFragment done = Screens.fragment(app, SkillsCompletedFragment.class);
        assertEquals(2, Screens.recycler(done.getView()).getAdapter().getItemCount());
        app.clickText("First Touch Foundations");
        assertNotNull(app.screen(), Screens.fragment(app, PathInfoFragment.class));
        assertTrue(app.texts().toString(), app.texts().contains("Cushion Control"));
        assertTrue(app.texts().contains("Thigh Trap"));
    }

    @Test
    public void mySkillsPagesSearchesAndFilters() {
        Screens.openSkills(app, "jamie", "secret8");
        MySkillsFragment mine = Screens.fragment(app, MySkillsFragment.class);
        SkillsAdapter1 rows = (SkillsAdapter1) Screens.recycler(mine.getView()).getAdapter();
        Screens.scrollToEnd(app, mine.getView());
        assertEquals(11, rows.getItems().getItems().size()); // pages of 10

        app.type(R.id.search_edit_text, "jug");
        app.click(R.id.search_btn);
        assertEquals(1, rows.getItems().getItems().size());
        assertEquals("Juggling Challenge", rows.getItem(0).getName());
        app.type(R.id.search_edit_text, "");
        app.click(R.id.search_btn);

        app.click(R.id.filterTxt);
        Screens.clickRow(app, "Difficulty Level");
        Screens.clickRow(app, "Advanced");
        assertEquals(2, rows.getItems().getItems().size());
        Screens.clickRow(app, "Difficulty Level");
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("Ball Control"));
        Screens.clickRow(app, "Shooting");
        Screens.clickRow(app, "Finishing");
        assertEquals("FILTER (2)", mine.filterTxt.getText().toString());
        assertEquals(1, rows.getItems().getItems().size());
        assertEquals("Volleys", rows.getItem(0).getName());
        Screens.clickRow(app, "Sort by");
        Screens.clickRow(app, "Z to A");
        assertEquals("FILTER (3)", mine.filterTxt.getText().toString());
        Screens.clickRow(app, "A to Z");
        assertEquals("FILTER (3)", mine.filterTxt.getText().toString());
    }
}
