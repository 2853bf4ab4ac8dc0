/*
 * Robolectric tests of the Vote screen, driven by signing in and opening Vote from the menu. The
 * "who did it better" list is checked in its default order, after scrolling in pages, and under
 * each filter option. A vote is checked both as a row in the server's challengeVotes table and as
 * the percentages on the row. The tests also check refusals: the server-side status is flipped to
 * "Ended" while the screen is open, and the app must show the server's message without counting a
 * vote. The TOP SKILL tab is checked the same way through skillContestVotes. row(), list(),
 * challenges() and challenge() find views only among the laid-out children of the RecyclerView
 * shown in the pager.
 */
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

/** Vote: the challenges open for voting, filtered, sorted and paged, a vote counted, a video played; the running top-skill contest's entries and a vote counted. */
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
        // Keeps the last shown list among the pager's children, unlike list(), which returns the
        // first.
        RecyclerView list = null;
        android.view.ViewGroup pagerPage = (android.view.ViewGroup) app.current().findViewById(R.id.pager);
        for (int i = 0; i < pagerPage.getChildCount(); i++) {
            RecyclerView l = pagerPage.getChildAt(i).findViewById(R.id.my_recycler_view);
            if (l != null && l.isShown()) list = l;
        }
        // Only laid-out children are searched, so a row scrolled out of view is not found.
        // contentEquals compares the CharSequence without converting it first.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.info_text);
            if (name != null && skill.contentEquals(name.getText())) return list.getChildAt(i);
        }
        // The message carries every text on screen, to show what was there instead.
        throw new AssertionError("No row " + skill + ": " + app.texts());
    }

    /** The shown list of the vote pager. */
    private RecyclerView list() {
        // Pager pages that are not shown are skipped through isShown(), so only the visible tab's
        // list is used.
        android.view.ViewGroup pager = (android.view.ViewGroup) app.current().findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView l = pager.getChildAt(i).findViewById(R.id.my_recycler_view);
            if (l != null && l.isShown()) return l;
        }
        throw new AssertionError("No list: " + app.texts());
    }

    /** The challenge names of the "who did it better" rows laid out. */
    private java.util.List<String> challenges() {
        // Header texts in child order, covering only the rows currently laid out. That is why the
        // first test scrolls before looking for later challenges.
        java.util.List<String> names = new java.util.ArrayList<>();
        RecyclerView l = list();
        for (int i = 0; i < l.getChildCount(); i++) {
            TextView name = l.getChildAt(i).findViewById(R.id.txtHeader);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    private View challenge(String name) {
        RecyclerView l = list();
        for (int i = 0; i < l.getChildCount(); i++) {
            TextView t = l.getChildAt(i).findViewById(R.id.txtHeader);
            if (t != null && name.contentEquals(t.getText())) return l.getChildAt(i);
        }
        throw new AssertionError("No challenge " + name + ": " + challenges());
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void challengesOpenForVotingSortedFilteredAVoteCountedAndAVideoPlayed() {
        app.signIn("alex", "secret1");
        app.click(R.id.navigation_menu);
        app.clickText("Vote");
        // The default order puts Chip shot first.
        assertEquals("Chip shot", challenges().get(0));
        // The tally stays hidden until one has voted: the vote buttons show.
        assertEquals(View.VISIBLE, challenge("Chip shot").findViewById(R.id.btnVoteHome).getVisibility());
        assertEquals(View.GONE, challenge("Chip shot").findViewById(R.id.linearReviewVotes).getVisibility());
        // Scrolling to 10, settling, then to 12 brings later rows into layout. Outside curl must
        // be among them afterwards.
        list().scrollToPosition(10);
        app.settle();
        list().scrollToPosition(12);
        app.settle();
        assertTrue(challenges().toString(), challenges().contains("Outside curl"));

        android.widget.AutoCompleteTextView filter = app.view(R.id.filterTxt);
        // Each pair is a filter option and the challenge expected first after picking it. The
        // assertion message is the option, so a failure names the filter.
        String[][] firsts = {{"A-Z", "Bicycle kick"}, {"Z-A", "Toe poke"}, {"Newest", "Outside curl"}, {"Oldest", "Chip shot"},
                {"International", "Chip shot"}};
        for (String[] f : firsts) {
            app.pick(filter, f[0]);
            assertEquals(f[0], f[1], challenges().get(0));
        }
        // International: none between two players of one country (Bicycle kick: both from the US).
        assertTrue(challenges().toString(), !challenges().contains("Bicycle kick") && challenges().contains("Step-over combo"));

        // Step-over combo stood 3 to 1 before alex's vote for the away team.
        challenge("Step-over combo").findViewById(R.id.btnVoteAway).performClick();
        app.settle();
        // Exactly one vote row must exist for user 1 on challenge 702's awayTeam side. A duplicate
        // row would fail this count.
        assertEquals(1, Json.where(server.db.table("challengeVotes"), v -> "/v2/Challenges/702".equals(Json.str(v, "challenge"))
                && "awayTeam".equals(Json.str(v, "side")) && "/v2/Users/1".equals(Json.str(v, "user"))).size());
        View voted = challenge("Step-over combo");
        assertEquals(View.VISIBLE, voted.findViewById(R.id.linearReviewVotes).getVisibility());
        // Worked example: 3 home votes and 1 away vote, plus this away vote, make 3 of 5 home
        // (60%) and 2 of 5 away (40%).
        assertEquals("60%", text(voted, R.id.count_votes1));
        assertEquals("40%", text(voted, R.id.count_votes2));
        // After an away vote, the first vote button is INVISIBLE, which keeps its space, and the
        // second stays VISIBLE.
        assertEquals(View.INVISIBLE, voted.findViewById(R.id.vote_btn1).getVisibility());
        assertEquals(View.VISIBLE, voted.findViewById(R.id.vote_btn2).getVisibility());

        // Tapping the home team's image must open a dialog and play the seeded video file of
        // challenge 1010, the Chip shot row.
        challenge("Chip shot").findViewById(R.id.imageHomeTeam).performClick();
        app.settle();
        android.app.Dialog player = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(player.isShowing());
        String played = AppDriver.playedVideo();
        assertTrue(played, played.endsWith("/files/seed-video-ch1010.mp4"));
    }

    @Test
    public void aVoteTheServerRefusesShowsItsReasonAndKeepsTheRow() {
        app.signIn("alex", "secret1");
        app.click(R.id.navigation_menu);
        app.clickText("Vote");
        // The status changes only in the server data after the list has loaded, so the app still
        // offers the button and the refusal has to come from the server.
        server.db.need("challenges", "/v2/Challenges/1010").addProperty("status", "Ended");
        challenge("Chip shot").findViewById(R.id.btnVoteHome).performClick();
        app.settle();
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("Voting for this challenge has ended."));
        // The refused vote leaves the row able to vote.
        assertEquals(View.VISIBLE, challenge("Chip shot").findViewById(R.id.btnVoteHome).getVisibility());
    }

    private int votes(String entry) {
        // Counts every vote for the entry, whoever cast it.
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
        // Loading is over: the row's progress bar is GONE.
        assertEquals(View.GONE, row("Knee Juggle").findViewById(R.id.progressBar).getVisibility());

        // The contest ends while the screen is open: the server's message, nothing counted.
        server.db.find("skillContests", "/v2/Contests/Skill/701").addProperty("status", "Ended");
        row("Sole Juggle").findViewById(R.id.button).performClick();
        app.settle();
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("Voting for this contest has ended."));
        assertEquals(0, votes("/v2/Contests/Skill/701/Entries/703"));
        // Dismissed so that the latest dialog read after the video tap is the player, not this
        // message.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        server.db.find("skillContests", "/v2/Contests/Skill/701").addProperty("status", "InProgress");
        row("Sole Juggle").findViewById(R.id.button).performClick();
        app.settle();
        // With the contest back InProgress, the same tap must store exactly one vote.
        assertEquals(1, votes("/v2/Contests/Skill/701/Entries/703"));
        assertEquals("50%", ((TextView) row("Around the World").findViewById(R.id.count_votes)).getText().toString());
        assertEquals("25%", ((TextView) row("Sole Juggle").findViewById(R.id.count_votes)).getText().toString());
        // Sole Juggle, just voted for, keeps its vote_btn visible. Knee Juggle's button and its
        // container are INVISIBLE.
        assertEquals(View.VISIBLE, row("Sole Juggle").findViewById(R.id.vote_btn).getVisibility());
        assertEquals(View.INVISIBLE, row("Knee Juggle").findViewById(R.id.vote_btn).getVisibility());
        assertEquals(View.INVISIBLE, row("Knee Juggle").findViewById(R.id.vote_button_container).getVisibility());

        row("Knee Juggle").findViewById(R.id.imageVideo).performClick();
        app.settle();
        android.app.Dialog player = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(player.isShowing());
        // A contest entry plays its stream URL, not a file under /files.
        assertEquals("https://media.sportsapp.example/entry-702-sam/master.m3u8", AppDriver.playedVideo());
    }
}
