package solderel.topya.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import solderel.topya.AppDriver;
import solderel.topya.R;
import standin.ApiServer;
import standin.Json;

/** Vote: the running top-skill contest's entries and a vote counted; the "who did it better" tab with nothing to vote on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class VoteTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
    }

    /** The row of the top-skill list showing this skill. */
    private View row(String skill) {
        RecyclerView list = null;
        android.view.ViewGroup pagerPage = (android.view.ViewGroup) app.current().findViewById(R.id.pager);
        for (int i = 0; i < pagerPage.getChildCount(); i++) {
            RecyclerView l = pagerPage.getChildAt(i).findViewById(R.id.my_recycler_view);
            if (l != null && l.isShown()) list = l;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.info_text);
            if (name != null && skill.contentEquals(name.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("No row " + skill + ": " + app.texts());
    }

    private int votes(String entry) {
        return Json.where(server.db.table("skillContestVotes"), v -> entry.equals(Json.str(v, "entry"))).size();
    }

    @Test
    public void topSkillEntriesAndAVoteCounted() {
        app.signIn("alex", "secret1");
        app.click(R.id.navigation_menu);
        app.clickText("Vote");
        assertTrue(app.screen(), app.screen().contains("VoteFragment"));
        app.clickText("TOP SKILL");
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.List.of("Around the World", "Knee Juggle", "Sole Juggle")));
        assertEquals(View.GONE, row("Knee Juggle").findViewById(R.id.progressBar).getVisibility());

        // The contest ends while the screen is open: the server's message, nothing counted.
        server.db.find("skillContests", "/v2/Contests/Skill/701").addProperty("status", "Ended");
        row("Sole Juggle").findViewById(R.id.button).performClick();
        app.settle();
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("Voting for this contest has ended."));
        assertEquals(0, votes("/v2/Contests/Skill/701/Entries/703"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        server.db.find("skillContests", "/v2/Contests/Skill/701").addProperty("status", "InProgress");
        row("Sole Juggle").findViewById(R.id.button).performClick();
        app.settle();
        assertEquals(1, votes("/v2/Contests/Skill/701/Entries/703"));
        assertEquals("50%", ((TextView) row("Around the World").findViewById(R.id.count_votes)).getText().toString());
        assertEquals("25%", ((TextView) row("Sole Juggle").findViewById(R.id.count_votes)).getText().toString());
        assertEquals(View.VISIBLE, row("Sole Juggle").findViewById(R.id.vote_btn).getVisibility());
        assertEquals(View.INVISIBLE, row("Knee Juggle").findViewById(R.id.vote_btn).getVisibility());
        assertEquals(View.INVISIBLE, row("Knee Juggle").findViewById(R.id.vote_button_container).getVisibility());

        row("Knee Juggle").findViewById(R.id.imageVideo).performClick();
        app.settle();
        android.app.Dialog player = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(player.isShowing());
        android.view.ViewGroup content = player.findViewById(android.R.id.content);
        assertEquals("https://media.sportsapp.example/entry-702-sam/master.m3u8",
                org.robolectric.Shadows.shadowOf((android.widget.VideoView) content.getChildAt(0)).getVideoURIString());
    }
}
