/*
 * Drives the head-to-head challenge area as alex. It covers browsing and joining open challenges,
 * creating 1vs1 and team challenges with a gallery video, re-uploading unsubmitted or declined
 * videos, taking a turn and sending to the judges, the sections of My Head to Heads, and creating
 * and editing challenge teams. Every test enters through headToHead() and checks outcomes against
 * server.db tables such as challenges, challengeTeams, highlights, notifications and log. The
 * referee's and other users' actions go through Screen.backOffice, after which the screen is
 * refreshed or reopened to pick them up. Uploaded bytes are compared with the files stored under
 * server.db.files.
 */
package solderel.topya.freestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import solderel.topya.AppDriver;
import solderel.topya.R;
import standin.ApiServer;
import standin.Json;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HeadToHeadTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
    }

    /**
     * Looks up a challenge by number; for example, 1002 gives /v2/Challenges/1002. Some tests keep
     * the returned object and assert on it after later actions, expecting it to reflect those
     * changes.
     */
    private JsonObject challenge(int n) {
        return server.db.find("challenges", "/v2/Challenges/" + n);
    }

    private void headToHead() {
        app.signIn("alex", "secret1");
        // app.steps is raised after sign-in and before the tab is opened, so the head-to-head
        // screens run under the larger value.
        app.steps = 80; // a challenge in play counts down on screen, so its screens are never quiet
        app.click(R.id.navigation_h2h);
    }

    @Test
    public void openChallengesAreFilteredAndOneIsJoinedWithATeamOfItsSize() {
        headToHead();
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.List.of("Juggling 50", "Rainbow flick", "Pass and volley", "Triangle passing")));
        // Alex's scissors is left out of the open list, although it appears in alex's own PENDING
        // section in the sections test.
        assertFalse(app.texts().contains("Alex's scissors"));
        // The Fans filter keeps Juggling 50 and drops Rainbow flick. International keeps the other
        // three and drops Juggling 50.
        Screen.pick(app, R.id.filterTxt, "Fans");
        assertTrue(app.texts().contains("Juggling 50"));
        assertFalse(app.texts().contains("Rainbow flick"));
        Screen.pick(app, R.id.filterTxt, "International");
        assertTrue(app.texts().containsAll(java.util.List.of("Rainbow flick", "Pass and volley", "Triangle passing")));
        assertFalse(app.texts().contains("Juggling 50"));

        Screen.tap(app, "Triangle passing");
        assertTrue(app.screen(), app.screen().endsWith("ChallengeJoinFragment"));
        app.click(R.id.button_join);
        // alex has no team of the size Triangle passing needs, so joining shows a dialog and
        // challenge 1004 stays ReadyForChallenger.
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("You don't have a team with the required number of players"));
        assertEquals("ReadyForChallenger", Json.str(challenge(1004), "status"));

        back();
        Screen.tap(app, "Rainbow flick");
        app.click(R.id.button_join);
        assertTrue(app.screen(), app.screen().endsWith("ChallengeInfoFragment"));
        JsonObject joined = challenge(1002);
        assertEquals("InProgress", Json.str(joined, "status"));
        // Rainbow flick is joined directly, with alex's solo team as awayTeam; soloTeamOf looks up
        // that team's id in challengeTeams.
        assertEquals("/v2/Challenges/Teams/" + soloTeamOf("/v2/Users/1"), Json.str(joined, "awayTeam.href"));
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.List.of("taylor", "alex", "You have", "left to top\ntaylor")));

        back(); // two teams of two can take on a two-player team: the player picks one
        Screen.tap(app, "Pass and volley");
        app.click(R.id.button_join);
        // Because two of alex's teams fit, the join goes through ChallengeSelectTeamFragment, and
        // picking Left Backs records team 1010 as awayTeam.
        assertTrue(app.screen(), app.screen().endsWith("ChallengeSelectTeamFragment"));
        Screen.tapIn(app, "Left Backs", R.id.select_team_btn);
        assertTrue(app.screen(), app.screen().endsWith("ChallengeInfoFragment"));
        assertEquals("/v2/Challenges/Teams/1010", Json.str(challenge(1003), "awayTeam.href"));
    }

    @Test
    public void aOneVsOneChallengeIsCreatedWithItsVideoAndTheRefereeMovesItOn() throws Exception {
        headToHead();
        app.clickText("CREATE");
        Screen.tap(app, "Create 1vs1");
        assertTrue(app.screen(), app.screen().endsWith("ChallengeCreateFragment"));
        app.type(R.id.challengeName, "Sole spin");
        app.type(R.id.challengeDescription, "ok");
        app.click(R.id.upload_video_button);
        // The description "ok" has exactly 2 letters, not more than 2, so the upload is refused
        // with this toast before any video is chosen.
        assertEquals("Challenge name and Description must have more than 2 letters", ShadowToast.getTextOfLatestToast());
        app.type(R.id.challengeDescription, "Spin on the sole, twice");
        app.click(R.id.upload_video_button);
        Screen.choose(app, "Choose from Gallery");
        // A 4096-byte clip is handed back as the gallery pick, and its bytes are compared later
        // with the stored copy.
        File video = Screen.file("clip.mp4", 4096);
        Screen.answer(app, video);

        assertTrue(app.screen(), app.screen().endsWith("ChallengeInfoFragment"));
        JsonObject made = server.db.findBy("challenges", "name", "Sole spin");
        assertEquals("Spin on the sole, twice", Json.str(made, "description"));
        assertEquals("PendingRefereeApproval", Json.str(made, "status"));
        assertEquals("alex", Json.str(made, "homeTeam.teamName"));
        // The stored file name is the id taken from the first videoMedia mediaUrl of the home
        // team's video, and it is resolved under server.db.files.
        String stored = Json.id(Json.str(((JsonObject) Json.get(made, "homeTeam.video")).getAsJsonArray("videoMedia").get(0).getAsJsonObject(), "mediaUrl"));
        assertTrue(java.util.Arrays.equals(java.nio.file.Files.readAllBytes(video.toPath()),
                java.nio.file.Files.readAllBytes(new File(server.db.files, stored).toPath())));
        assertTrue(app.texts().toString(), app.texts().contains("This challenge is currently\nbeing reviewed for approval"));

        // The referee approves with Approved=true. Pulling mSwipeRefresh reloads the screen, and
        // the held made object then reads ReadyForChallenger.
        assertEquals(200, Screen.backOffice(server, "ref", "referee1", Json.str(made, "href") + "/Approval", "Approved=true"));
        Screen.pull(app, R.id.mSwipeRefresh);
        assertTrue(app.texts().toString(), app.texts().contains("Pending\nWaiting for Challenger"));
        assertEquals("ReadyForChallenger", Json.str(made, "status"));
    }

    @Test
    public void aTeamChallengeStartsWithAChosenTeamThatIsReady() throws Exception {
        headToHead();
        app.clickText("CREATE");
        Screen.tap(app, "Create team");
        app.click(R.id.select_team_btn);
        assertTrue(app.screen(), app.screen().endsWith("ChallengeSelectTeamFragment"));
        Screen.tapIn(app, "Night Owls", R.id.select_team_btn);
        assertTrue(app.texts().contains("Create a Team Challenge"));
        app.type(R.id.challengeName, "Wall passes");
        app.type(R.id.challengeDescription, "Twenty passes off the wall");
        app.click(R.id.upload_video_button);
        Screen.choose(app, "Choose from Gallery");
        Screen.answer(app, Screen.file("team.mp4", 1024));
        // Night Owls still has pending invitations, so the upload is refused with a dialog and no
        // challenge named Wall passes is stored.
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("The team is still waiting for invited players."));
        assertEquals(null, server.db.findBy("challenges", "name", "Wall passes"));

        back();
        Screen.tap(app, "Create team");
        app.click(R.id.select_team_btn);
        Screen.tapIn(app, "Rivera Rockets", R.id.select_team_btn);
        app.type(R.id.challengeName, "Wall passes");
        app.type(R.id.challengeDescription, "Twenty passes off the wall");
        app.click(R.id.upload_video_button);
        Screen.choose(app, "Choose from Gallery");
        Screen.answer(app, Screen.file("team.mp4", 1024));
        JsonObject made = server.db.findBy("challenges", "name", "Wall passes");
        assertEquals("Rivera Rockets", Json.str(made, "homeTeam.teamName"));
        // The chosen Rivera Rockets team is recorded on the home side with a team size of 2.
        assertEquals(2, Json.num(made, "homeTeam.teamSize"));
        assertEquals("PendingRefereeApproval", Json.str(made, "status"));
    }

    @Test
    public void aVideoNotSubmittedOrDeclinedByTheRefereeIsUploadedAgain() throws Exception {
        headToHead();
        app.clickText("My Head to Heads");
        Screen.tap(app, "Volley wall");
        // Volley wall starts as Not Submitted with a re-upload button, and each gallery answer
        // moves challenge 1011 back to PendingRefereeApproval.
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.List.of("Pending\nNot Submitted", "Re-Upload Video.")));
        app.click(R.id.button_create_upload_new_video);
        Screen.choose(app, "Choose from Gallery");
        Screen.answer(app, Screen.file("again.mp4", 1500));
        assertEquals("PendingRefereeApproval", Json.str(challenge(1011), "status"));
        assertTrue(app.texts().toString(), app.texts().contains("This challenge is currently\nbeing reviewed for approval"));

        // Approved=false declines the video. After the refresh the same re-upload path is offered,
        // and the latest file replaces the stored one, which is shown by its 1700-byte length.
        assertEquals(200, Screen.backOffice(server, "ref", "referee1", "/v2/Challenges/1011/Approval", "Approved=false"));
        Screen.pull(app, R.id.mSwipeRefresh);
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.List.of("Declined by Judge", "Re-Upload Video.")));
        app.click(R.id.button_create_upload_new_video);
        Screen.choose(app, "Choose from Gallery");
        Screen.answer(app, Screen.file("third.mp4", 1700));
        assertEquals("PendingRefereeApproval", Json.str(challenge(1011), "status"));
        assertEquals(1700, new File(server.db.files, Json.id(Json.str(((JsonObject) Json.get(challenge(1011), "homeTeam.video"))
                .getAsJsonArray("videoMedia").get(0).getAsJsonObject(), "mediaUrl"))).length());
    }

    @Test
    public void aChallengeInPlayTakesTheVideoOfTheTeamWhoseTurnItIsThenGoesToTheJudges() throws Exception {
        headToHead();
        app.clickText("My Head to Heads");
        Screen.tap(app, "Cone dribble");
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.List.of("You have", "left to top\ndrew", "Upload Video")));
        app.click(R.id.button_create_upload_new_video);
        Screen.choose(app, "Choose from Gallery");
        Screen.answer(app, Screen.file("answer.mp4", 2048));
        JsonObject played = challenge(1006);
        // After alex's answer to Cone dribble, the turn passes to HomeTeam and the away side has
        // one round recorded, so the Upload Video button is gone.
        assertEquals("HomeTeam", Json.str(played, "turn"));
        assertEquals(1, Json.num(played, "awayTeam.rounds.count"));
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.List.of("drew has", "left to top you")));
        assertFalse(app.texts().contains("Upload Video"));

        back();
        app.clickText("My Head to Heads");
        Screen.tap(app, "Toe tap race");
        // The all-rounds view of Toe tap race lists both rounds. Going back returns to the screen
        // that holds the send-to-judges button.
        app.click(R.id.btn_all_rounds);
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.List.of("ROUND 1", "ROUND 2")));
        back();
        app.click(R.id.button_send_to_judges);
        assertEquals("ReadyToBeJudged", Json.str(challenge(1012), "status"));

        // The judgement posts HomePoints=3 and AwayPoints=2; since 3 is more than 2, the outcome
        // is HomeTeamWon, and two highlights tied to challenge 1012 are expected.
        assertEquals(200, Screen.backOffice(server, "ref", "referee1", "/v2/Challenges/1012/Judgement", "HomePoints=3&AwayPoints=2"));
        assertEquals("HomeTeamWon", Json.str(challenge(1012), "outcome"));
        assertEquals(2, Json.where(server.db.table("highlights"), h -> "/v2/Challenges/1012".equals(Json.str(h, "challenge"))).size());
        app.clickText("My Head to Heads");
        Screen.tap(app, "Toe tap race");
        assertTrue(app.texts().toString(), app.texts().contains("Congratulations!\nYou won this challenge!"));
    }

    @Test
    public void myHeadToHeadsComeInSectionsAndMyTeamsWithTheirPlayers() {
        // The deadline is changed on the stored row before headToHead(), so the app loads the list
        // with it already set, and challenge 1005 then reads HomeTeamWon.
        challenge(1005).addProperty("deadline", "2026-01-01T00:00:00.00"); // kai never answered in time
        headToHead();
        app.clickText("My Head to Heads");
        java.util.List<String> all = app.texts();
        assertTrue(all.toString(), all.containsAll(java.util.List.of("ACTIVE", "Cone dribble", "In Your Court",
                "PENDING", "Volley wall", "Alex's scissors", "SCORED", "Keepy-uppy duel", "Around the world", "Heel flick")));
        // Section order is checked by position: ACTIVE items come before PENDING, and PENDING
        // items before SCORED. The text after each header is its count, 2 active and 3 scored.
        assertTrue(all.indexOf("Cone dribble") < all.indexOf("PENDING") && all.indexOf("Volley wall") < all.indexOf("SCORED")
                && all.indexOf("SCORED") < all.indexOf("Keepy-uppy duel"));
        assertEquals("2", all.get(all.indexOf("ACTIVE") + 1));
        assertEquals("3", all.get(all.indexOf("SCORED") + 1));
        assertEquals("HomeTeamWon", Json.str(challenge(1005), "outcome"));
        assertTrue(Screen.in(app, "Cone dribble", R.id.play_icon).isShown());
        Screen.pick(app, R.id.filterTxt, "Scored");
        assertTrue(app.texts().containsAll(java.util.List.of("SCORED", "You won this \n Challenge!", "Around the world", "drew won this\nChallenge", "Heel flick")));
        assertFalse(app.texts().contains("Cone dribble"));
        app.clickText("MY TEAMS");
        java.util.List<String> teams = app.texts();
        assertTrue(teams.toString(), teams.containsAll(java.util.List.of("Rivera Rockets", "Night Owls", "Left Backs", "jamie", "theo")));
        assertEquals(3, java.util.Collections.frequency(teams, "Members: ")); // a player's own one-member team is not listed
    }

    @Test
    public void aTeamIsCreatedWithALogoAndInvitedPlayers() throws Exception {
        // The read-storage permission is granted up front, before any screen opens, for the
        // gallery picks in this flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        headToHead();
        app.clickText("MY TEAMS");
        Screen.view(app, R.id.create_btn).performClick();
        app.settle();
        // Next with an empty name shows a toast. The existing name Rivera Rockets then passes Next
        // but is refused at create with a dialog.
        app.click(R.id.next_button);
        assertEquals("Please enter Team Name.", ShadowToast.getTextOfLatestToast());
        app.type(R.id.txtTeamName, "Rivera Rockets");
        app.click(R.id.next_button);
        app.click(R.id.create_a_team);
        assertTrue(AppDriver.dialogTexts().toString(), AppDriver.dialogTexts().contains("You already have a team named Rivera Rockets."));
        back();

        Screen.view(app, R.id.create_btn).performClick();
        app.settle();
        app.type(R.id.txtTeamName, "Sole Mates");
        app.click(R.id.upload_video_button);
        Screen.choose(app, "Choose from Gallery");
        File logo = Screen.picture();
        Screen.answer(app, logo);
        app.click(R.id.next_button);
        app.type(R.id.txtSearch, "the");
        // Screen.wait is given 1300 between typing "the" and tapping, so theo is expected to be
        // listed by then.
        Screen.wait(app, 1300);
        Screen.tapIn(app, "theo", R.id.buttonInvite);
        app.click(R.id.create_a_team);
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.List.of("MY TEAMS", "Sole Mates", "theo")));

        JsonObject team = server.db.findBy("challengeTeams", "teamName", "Sole Mates");
        assertEquals("theo", Json.str(team.getAsJsonObject("invitations").getAsJsonArray("items").get(0).getAsJsonObject(), "username"));
        assertTrue(new File(server.db.files, Json.id(Json.str(team, "teamImageUrl"))).length() > 0);
        // Exactly one notification for theo, /v2/Users/1013, mentions Sole Mates.
        assertEquals(1, Json.where(server.db.table("notifications"), n -> "/v2/Users/1013".equals(Json.str(n, "for"))
                && Json.str(n, "message").contains("Sole Mates")).size());
    }

    @Test
    public void aTeamIsRenamedGivenANewLogoAndItsInvitationsRemindedAndSent() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        headToHead();
        app.clickText("MY TEAMS");
        Screen.tap(app, "Night Owls");
        assertTrue(app.screen(), app.screen().endsWith("TeamInfoFragment"));
        assertTrue(app.texts().toString(), app.texts().contains("Eastside FC")); // theo's club, on his invitation
        Screen.tapIn(app, "theo", R.id.buttonRemind);
        // The reminder is checked as the first entry of server.db.log, which must have the type
        // TeamInvitationReminder.
        assertEquals("TeamInvitationReminder", Json.str(server.db.log.get(0), "type"));
        // team is kept and read again after each edit below, expecting the renames, logo and
        // invitations to show in it.
        JsonObject team = server.db.find("challengeTeams", "/v2/Challenges/Teams/1009");

        app.click(R.id.edit_btn);
        Screen.choose(app, "Edit Team Name");
        android.app.Dialog edit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) edit.findViewById(R.id.txtEmailOrUserName)).setText("");
        edit.findViewById(R.id.btn_Reset).performClick();
        assertEquals("You must enter team name", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) edit.findViewById(R.id.txtEmailOrUserName)).setText("   "); // the server refuses it
        edit.findViewById(R.id.btn_Reset).performClick();
        app.settle();
        assertEquals("Night Owls", ((android.widget.TextView) app.view(R.id.team_name)).getText().toString());
        // Dialogs are closed before the edit menu is reopened, so getLatestDialog returns the new
        // edit dialog.
        AppDriver.closeDialogs();
        app.click(R.id.edit_btn);
        Screen.choose(app, "Edit Team Name");
        edit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) edit.findViewById(R.id.txtEmailOrUserName)).setText("Early Birds");
        edit.findViewById(R.id.btn_Reset).performClick();
        app.settle();
        assertEquals("Early Birds", Json.str(team, "teamName"));
        assertTrue(app.texts().contains("Early Birds"));

        app.click(R.id.edit_btn);
        Screen.choose(app, "Edit Team Logo");
        Screen.choose(app, "Choose from Gallery");
        Screen.answer(app, Screen.picture());
        // The new logo is stored with a URL beginning /files/team-.
        assertTrue(Json.str(team, "teamImageUrl").startsWith("/files/team-"));

        app.click(R.id.edit_btn);
        Screen.choose(app, "Invite Members");
        app.type(R.id.txtSearch, "ros");
        Screen.wait(app, 1300);
        Screen.tapIn(app, "rosa", R.id.buttonInvite);
        app.click(R.id.create_a_team);
        // theo's earlier invitation stays first, and rosa is appended second.
        assertEquals(java.util.List.of("theo", "rosa"), java.util.List.of(
                Json.str(team.getAsJsonObject("invitations").getAsJsonArray("items").get(0).getAsJsonObject(), "username"),
                Json.str(team.getAsJsonObject("invitations").getAsJsonArray("items").get(1).getAsJsonObject(), "username")));
        assertTrue(app.screen(), app.screen().contains("HeadToHeadFragment"));
    }

    /**
     * Presses back on the current activity and settles, so the next tap starts from the previous
     * screen.
     */
    private void back() {
        app.current().onBackPressed();
        app.settle();
    }

    /**
     * Returns the id of the first challengeTeams row marked solo and created by the given user, or
     * null if there is none; for /v2/Users/1 that is alex's own one-member team.
     */
    private String soloTeamOf(String user) {
        for (JsonObject t : server.db.table("challengeTeams"))
            if (Json.bool(t, "solo") && user.equals(Json.str(t, "createdBy"))) return Json.id(Json.str(t, "href"));
        return null;
    }
}
