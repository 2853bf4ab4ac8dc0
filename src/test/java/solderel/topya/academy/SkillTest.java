/*
 * Follows a coach's skill inside their path through submission, review and publishing, checking
 * both the screens and the server's skills and uploads tables. Each test opens the editor of the
 * seeded path "Casey's Ball Mastery" with openPath, adds or edits a skill, then waits for the
 * server's reviewer to act. One test covers approval and then publishing, one covers a skill sent
 * back for edits and resubmitted, and one covers a skill sent back because it has no description.
 * Each test gets its server from AppDriver.freshServer in setUp.
 */
package solderel.topya.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import solderel.topya.AppDriver;
import solderel.topya.R;
import solderel.topya.Modules.coach.skils_academy.add_challenge.AddSkillsChallengeFragment;
import solderel.topya.Modules.coach.skils_academy.add_challenge.EditPathFragment;
import solderel.topya.Modules.coach.skils_academy.add_challenge.SkillChallengeInfoFragment;
import standin.ApiServer;
import standin.Json;

/** A coach's skill: added with its instructional video, sent for approval, reviewed, published; edited and sent again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SkillTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
    }

    /**
     * Returns the row added most recently to a table. An empty table makes the index -1 and
     * throws.
     */
    private JsonObject last(String kind) {
        return server.db.table(kind).get(server.db.table(kind).size() - 1);
    }

    /** Signs casey in and opens the editor of his path "Casey's Ball Mastery". */
    private void openPath() {
        Academy.open(app);
        Academy.tab(app, "MY SKILLS");
        app.clickText("Casey's Ball Mastery");
    }

    @Test
    public void addedSkillGoesForApprovalIsApprovedThenPublished() {
        openPath();
        app.clickText("+ Add a Skill");
        assertNotNull(app.screen(), Academy.fragment(app, AddSkillsChallengeFragment.class));
        Button submit = app.view(R.id.button_save_submit);
        // Submit stays disabled until a video is picked, even with a name and description entered.
        assertFalse(submit.isEnabled()); // not without its video
        app.type(R.id.skill_name, "Inside Cuts");
        app.type(R.id.skill_desc, "Cut the ball back with the inside of the foot.");
        app.click(R.id.take_upload_video_button);
        Academy.pickVideo(app, 6000, 4);
        assertTrue(submit.isEnabled());
        app.click(R.id.button_save_submit);

        JsonObject skill = last("skills");
        assertEquals("Inside Cuts", Json.str(skill, "name"));
        assertEquals("/v2/Paths/1201", Json.str(skill, "path"));
        // A new skill is not published on its own, and a set dateSubmitted marks it as waiting for
        // review.
        assertFalse(Json.bool(skill, "autoPublish"));
        assertNotNull(Json.str(skill, "dateSubmitted")); // sent for approval
        // The video upload targets the new skill's InstructionalVideo.
        assertEquals(Json.str(skill, "href") + "/InstructionalVideo", Json.str(last("uploads"), "target"));
        assertNotNull(app.screen(), Academy.fragment(app, SkillChallengeInfoFragment.class));
        assertTrue(app.texts().toString(), app.texts().contains("Pending approval.") && app.texts().contains("Inside Cuts"));

        // the academy's reviewer approves it once its video is ready
        Academy.sleep(5000);
        // Once its video is ready, the reviewer approves the skill after the wait.
        assertEquals("Approved", Json.str(skill, "status"));
        Academy.back(app);
        java.util.List<String> rows = Academy.rows(Academy.list(Academy.fragment(app, EditPathFragment.class)));
        // In the editor's rows, the text after a skill's name is its status. If the name is
        // missing, indexOf gives -1 and the check reads the first row instead.
        assertEquals(rows.toString(), "Your skill is now ready to publish to players.", rows.get(rows.indexOf("Inside Cuts") + 1));
        app.clickText("Inside Cuts");
        assertTrue(app.texts().toString(), app.texts().contains("Approved - Ready to Publish"));
        app.clickText("Publish");
        // Publishing moves an approved skill to "Ready" and returns to the editor.
        assertEquals("Ready", Json.str(skill, "status"));
        assertNotNull(app.screen(), Academy.fragment(app, EditPathFragment.class));
        rows = Academy.rows(Academy.list(Academy.fragment(app, EditPathFragment.class)));
        assertEquals(rows.toString(), "Published", rows.get(rows.indexOf("Inside Cuts") + 1));
        // The count goes from one to two, because only published skills are counted.
        assertEquals(2, Json.num(server.db.find("paths", "/v2/Paths/1201"), "skills.count")); // players now see two skills
    }

    @Test
    public void skillSentBackForEditsIsEditedGivenANewVideoAndSentAgain() {
        openPath();
        app.clickText("Step Overs");
        // A skill with requested edits shows the reviewer's notes as bullet lines.
        assertTrue(app.texts().toString(), app.texts().contains("Edits requested.")
                && app.texts().contains("\u2022 Film the drill from the side so players can see both feet."));
        app.clickText("Edit");
        assertTrue(app.texts().toString(), app.texts().contains("EDIT SKILL"));
        app.type(R.id.skill_desc, "Step over the ball, then take it away with the outside. Filmed from the side.");
        app.click(R.id.reupload_video);
        Academy.pickVideo(app, 4000, 6);
        // Save, unlike Save and Submit, stores the changes and the new video but does not
        // resubmit.
        app.click(R.id.button_save);

        JsonObject skill = server.db.find("skills", "/v2/Paths/1201/Skills/1204");
        assertEquals("Step over the ball, then take it away with the outside. Filmed from the side.", Json.str(skill, "description"));
        // A changed skill drops back to "InProgress", so it needs approval again, and its new
        // video is "Processing".
        assertEquals("InProgress", Json.str(skill, "status")); // changed: it needs approval again
        assertEquals("/v2/Paths/1201/Skills/1204/InstructionalVideo", Json.str(last("uploads"), "target"));
        assertEquals("Processing", Json.str(skill, "instructionalVideo.status"));
        assertTrue(app.texts().toString(), app.texts().contains("Saved - Incomplete."));

        app.clickText("Edit");
        app.type(R.id.skill_name, "Step Overs Away"); // edits go with Save and Submit too
        // Save and Submit also stores the pending name change and sets dateSubmitted again.
        app.click(R.id.button_save_submit);
        assertEquals("Step Overs Away", Json.str(skill, "name"));
        assertNotNull(Json.str(skill, "dateSubmitted"));
        assertTrue(app.texts().toString(), app.texts().contains("Pending approval."));
    }

    @Test
    public void theReviewerAsksForADescriptionASkillWithoutOne() {
        openPath();
        app.clickText("+ Add a Skill");
        app.type(R.id.skill_name, "Scissors");
        app.click(R.id.take_upload_video_button);
        // No description is typed before submitting.
        Academy.pickVideo(app, 5000, 7);
        app.click(R.id.button_save_submit);
        JsonObject skill = last("skills");
        assertNotNull(Json.str(skill, "dateSubmitted"));
        Academy.sleep(5000);
        // The reviewer sends back a skill that has no description and attaches a note asking for
        // one.
        assertEquals("EditsRequested", Json.str(skill, "status"));
        Academy.back(app);
        app.clickText("Scissors");
        assertTrue(app.texts().toString(), app.texts().contains("Edits requested.")
                && app.texts().contains("\u2022 Add a description that tells players what to do."));
    }
}
