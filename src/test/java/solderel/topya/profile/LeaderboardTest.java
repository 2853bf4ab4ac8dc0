/*
 * Checks the leaderboard: the global ranking with its age, gender and period filters, following
 * and unfollowing from another player's page, that player's open and past challenge tabs, and the
 * team, organization and contest boards. Each test gets a new test API server; some tests add feed
 * rows or memberships to it, then tap a filter so the board is read again. rows reads the board as
 * the flat list of visible texts between the "Player" header and "MY POSITION", and scrolled pages
 * through the board until it holds a given number of rows.
 */
package solderel.topya.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import solderel.topya.AppDriver;
import solderel.topya.Modules.player.leaderboard.LeaderBoardFragment;
import solderel.topya.Modules.player.leaderboard.LeaderBoardUserInfoFragment2;
import solderel.topya.Modules.player.leaderboard.LeaderBoardUserInfoFragment3;
import solderel.topya.R;
import standin.ApiServer;
import standin.Json;

/** Leaderboards and the page of another player reached from them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LeaderboardTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
    }

    private void board(String user, String password) {
        app.signIn(user, password);
        app.click(R.id.iconLeaderboard);
    }

    /** The board's rows as rank, name, badges, points. */
    private List<String> rows() {
        ((RecyclerView) Views.view(app, LeaderBoardFragment.class, R.id.my_recycler_view)).scrollToPosition(0);
        app.settle();
        List<String> t = app.texts();
        // subList throws if either label is missing, since indexOf then returns -1.
        return t.subList(t.indexOf("Player") + 1, t.indexOf("MY POSITION"));
    }

    /** Scrolls the board to its end, page after page, until it holds this many rows (or some time passed). */
    private int scrolled(long rows) throws InterruptedException {
        RecyclerView list = Views.view(app, LeaderBoardFragment.class, R.id.my_recycler_view);
        // Stops once the count reaches or passes the target, giving up after 40 rounds of scroll,
        // settle and a 50 ms sleep.
        for (int i = 0; i < 40 && list.getAdapter().getItemCount() < rows; i++, Thread.sleep(50)) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            app.settle();
        }
        return list.getAdapter().getItemCount();
    }

    private void filter(int id) {
        // Filters are views of the board fragment, clicked by id within it.
        Views.click(app, LeaderBoardFragment.class, id);
    }

    @Test
    public void theGlobalBoardRanksEveryPlayerAndFiltersByAgeGenderAndPeriod() throws Exception {
        board("alex", "secret1");
        // The expected size comes from the server's own users, counting those with the Player
        // role, so adding a player to the data moves the expected count with it.
        long players = server.db.table("users").stream().filter(u -> standin.Users.hasRole(u, "Player")).count();
        // Two rows of four texts each: rank, name, badges, points; e.g. liam first with 70 points.
        assertEquals(List.of("1", "liam", "1", "70", "2", "riley", "2", "65"), rows().subList(0, 8));
        assertEquals(players + 1, scrolled(players + 1)); // every page once, and the footer
        // Only the texts from "MY POSITION" to the end are searched, so the signed-in player's
        // rank 3 and 46 points are read from that section and not from the list above.
        List<String> mine = app.texts().subList(app.texts().indexOf("MY POSITION"), app.texts().size());
        assertTrue(mine.toString(), mine.containsAll(List.of("3", "ME", "46")));

        filter(R.id.filterAge); // alex's age: 16
        List<String> age = rows();
        assertTrue(age.toString(), age.containsAll(List.of("alex", "jamie", "kai")));
        assertFalse(age.contains("liam"));
        filter(R.id.filterGender); // and boys
        assertFalse(rows().contains("dana"));
        filter(R.id.filterOverall);
        // After the overall filter is tapped, liam is back on the board.
        assertTrue(rows().contains("liam"));

        // A 100-point skill for user 1002 dated now, with the nanoseconds dropped so the date has
        // whole seconds, puts that player first this week.
        server.db.table("feeds").add(Json.obj("type", "SkillAccomplished", "user", "/v2/Users/1002",
                "date", java.time.LocalDateTime.now().withNano(0).toString(), "points", 100));
        filter(R.id.filterThisWeek);
        // Only the first row is compared, and it holds the 100 points.
        assertEquals(List.of("1", "jamie", "1", "100"), rows().subList(0, 4));
        filter(R.id.filterAllTime);
        // All time, 100 points beats liam's 70, so jamie leads and liam follows.
        assertEquals(List.of("1", "jamie", "1", "100", "2", "liam"), rows().subList(0, 6));
        // the weeks don't overlap: what kai did on this week's first day is not last week's
        java.util.Calendar first = java.util.Calendar.getInstance();
        // Setting DAY_OF_WEEK to the locale's first day moves the calendar to the first day of the
        // current week; the pattern then fixes the time at 00:30, just after that week starts.
        first.set(java.util.Calendar.DAY_OF_WEEK, first.getFirstDayOfWeek());
        server.db.table("feeds").add(Json.obj("type", "SkillAccomplished", "user", "/v2/Users/1005", "points", 200,
                "date", new java.text.SimpleDateFormat("yyyy-MM-dd'T'00:30:00").format(first.getTime())));
        filter(R.id.filterThisWeek);
        // kai's 200 points tops this week, above the 100 added earlier.
        assertEquals(List.of("1", "kai", "1", "200"), rows().subList(0, 4));
        filter(R.id.filterLastWeek);
        // Only the top row is checked, and it must not be kai's.
        assertFalse(rows().subList(0, 4).contains("kai"));
    }

    @Test
    public void anotherPlayerIsFollowedAndUnfollowedFromTheirPage() {
        board("alex", "secret1");
        app.clickText("liam");
        // The screen name only has to end with LeaderBoardUserInfoFragment.
        assertTrue(app.screen(), app.screen().endsWith("LeaderBoardUserInfoFragment"));
        app.clickText("Follow");
        // Following sends a request: a fan record from user 1 for player 1101 with status
        // "Requested", after which the follow button is disabled.
        JsonObject asked = server.db.findBy("fans", "of", "/v2/Users/1101");
        assertEquals("Requested", Json.str(asked, "status"));
        assertEquals("/v2/Users/1", Json.str(asked, "fan"));
        assertFalse(app.view(R.id.button_add_fan).isEnabled());
        app.current().onBackPressed();
        app.settle();

        app.clickText("kai"); // alex is a fan of kai: kai's fans and challenges show
        assertTrue(app.texts().toString(), app.texts().containsAll(List.of("Unfollow", "FANS", "OPEN", "PAST", "alex")));
        app.clickText("Unfollow");
        // After the unfollow, no fan record from user 1 of player 1005 may be left, whatever its
        // status.
        assertTrue(Json.where(server.db.table("fans"), f -> "/v2/Users/1".equals(Json.str(f, "fan"))
                && "/v2/Users/1005".equals(Json.str(f, "of"))).isEmpty());
    }

    @Test
    public void aFollowedPlayersOpenAndPastChallengesAreOnTheirTabs() throws Exception {
        board("jamie", "secret1002"); // a fan of alex
        app.clickText("alex");
        app.clickText("OPEN");
        // The open tab's rows come from the LeaderBoardUserInfoFragment2 list, the past tab's from
        // LeaderBoardUserInfoFragment3.
        List<String> open = AppDriver.rows(Views.view(app, LeaderBoardUserInfoFragment2.class, R.id.my_recycler_view));
        assertTrue(open.toString(), open.contains("Alex's scissors"));
        assertFalse(open.toString(), open.contains("Around the world"));
        Views.pull(app, LeaderBoardUserInfoFragment2.class, R.id.swipeRefreshLayout); // shows each once again
        // Comparing whole lists, in order, catches a refresh that appends the page again instead
        // of replacing it.
        assertEquals(open, AppDriver.rows(Views.view(app, LeaderBoardUserInfoFragment2.class, R.id.my_recycler_view)));
        app.clickText("PAST");
        List<String> past = AppDriver.rows(Views.view(app, LeaderBoardUserInfoFragment3.class, R.id.my_recycler_view));
        // Each challenge sits on one tab only: the past one is absent from open and the open one
        // from past.
        assertTrue(past.toString(), past.contains("Around the world"));
        assertFalse(past.toString(), past.contains("Alex's scissors"));
    }

    @Test
    public void aTeamPlayersBoardsOfTeamOrganizationAndContestAndTheChoiceIsKept() {
        // An active membership of user 1 in team 1101 is added before sign-in, giving the player a
        // team board.
        server.db.table("teamMembers").add(Json.obj("team", "/v2/Organizations/Teams/1101", "user", "/v2/Users/1", "status", "Active"));
        board("alex", "secret1");
        filter(R.id.filterTeam); // alex's one team: Riverside U12 Boys
        List<String> team = rows();
        assertTrue(team.toString(), team.containsAll(List.of("liam", "alex", "nolan")));
        assertFalse(team.contains("emma")); // on Riverside U10 Girls
        assertFalse(team.contains("jamie"));

        // filterTxt opens a dialog listing the boards the player can choose from.
        filter(R.id.filterTxt);
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().containsAll(
                List.of("Global Leaderboard", "Riverside FC Leaderboard", "Summer Challenge Leaderboard")));
        app.clickText("Riverside FC Leaderboard");
        List<String> org = rows();
        // The organization board reaches beyond the team: emma, from another team, is on it.
        assertTrue(org.toString(), org.containsAll(List.of("liam", "alex", "emma")));
        assertFalse(org.contains("jamie"));

        filter(R.id.filterTxt);
        app.clickText("Summer Challenge Leaderboard"); // the team's running contest: what was done between its dates
        // Contest rows carry five texts each, the full name added before the username, so two rows
        // take ten texts.
        assertEquals(List.of("1", "Liam Carter", "liam", "1", "70", "2", "Alex Rivera", "alex", "1", "42"), rows().subList(0, 10));

        app.click(R.id.navigation_home);
        app.click(R.id.iconLeaderboard);
        // Leaving for home and reopening the board still shows the contest's title, so the chosen
        // board is kept.
        assertTrue(app.texts().toString(), app.texts().contains("SUMMER CHALLENGE LEADERBOARD"));
    }
}
