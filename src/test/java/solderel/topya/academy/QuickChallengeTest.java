/*
 * Drives the coach's quick challenge flow from the "+" menu, through the list, the create form, a
 * video from the gallery or camera, saving and submitting, and checks the skills and uploads
 * tables in the server db. The video comes from Academy.pickVideo or a registered camera output
 * URI. The list is then opened a second time after the server has approved and published the new
 * challenge.
 */
package solderel.topya.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import solderel.topya.AppDriver;
import solderel.topya.R;
import solderel.topya.Modules.coach.skils_academy.CoachSkillsFragment3;
import solderel.topya.Modules.coach.skils_academy.add_challenge.SkillChallengeInfoFragment;
import solderel.topya.Modules.coach.skils_academy.quick_challenge.CreateQuickChallenge;
import solderel.topya.Modules.coach.skils_academy.quick_challenge.PreviewQuickChallengeFragment;
import solderel.topya.Modules.coach.skils_academy.quick_challenge.SubmitQuickChallengeFragment;
import standin.ApiServer;
import standin.Json;

/** The coach's quick challenges, from the "+" menu: his quick path, a new challenge with its video, submitted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class QuickChallengeTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
    }

    private void openQuickChallenges() {
        // The bottom bar's menu opens the "+" submenu; the quick challenge entry is only tapped
        // once it is showing.
        app.click(R.id.navigation_menu);
        app.click(R.id.submenu_quick_challenge);
    }

    @Test
    public void quickChallengeIsMadeWithItsVideoSubmittedAndPublishedOnApproval() {
        Academy.signIn(app, "casey", "secret3");
        openQuickChallenges();
        RecyclerView list = Academy.list(Academy.fragment(app, PreviewQuickChallengeFragment.class));
        List<String> rows = Academy.rows(list);
        assertTrue(rows.toString(), rows.containsAll(List.of("Coach Casey's Quick Challenges", "Ten Keepy-Ups", "Published", "Wall Pass Race", "Saved - Incomplete.")));
        // a tap beside the footer's button is no skill
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        app.settle();
        // The screen must still be the preview list after that tap. If the tap had opened a skill,
        // this would fail with the current screen's name as the message.
        assertNotNull(app.screen(), Academy.fragment(app, PreviewQuickChallengeFragment.class));

        app.clickText("Add Another Challenge");
        assertNotNull(app.screen(), Academy.fragment(app, CreateQuickChallenge.class));
        app.type(R.id.txtPathName, "Cone Sprint");
        app.click(R.id.button_save);
        // The name is already set here but no video has been chosen, so saving is refused with
        // this toast.
        assertEquals("Missing Challenge Name or Video", ShadowToast.getTextOfLatestToast());
        app.type(R.id.txtPathDescription, "Sprint round three cones.");
        app.click(R.id.take_upload_video_button);
        // Academy.pickVideo answers the gallery intent with a URI ending in 5 that reads 7000
        // bytes generated from seed 5.
        Academy.pickVideo(app, 7000, 5);
        app.click(R.id.button_save);

        // The newest skill is the last row of the table, which is the one this save created.
        JsonObject skill = server.db.table("skills").get(server.db.table("skills").size() - 1);
        assertEquals("Cone Sprint", Json.str(skill, "name"));
        assertEquals("/v2/Paths/1202", Json.str(skill, "path"));
        assertTrue(Json.bool(skill, "autoPublish"));
        assertEquals("InProgress", Json.str(skill, "status"));
        // With the uploads table read at index 0, the video must be the first upload of this test,
        // and it must go to the new skill's href.
        assertEquals(Json.str(skill, "href") + "/InstructionalVideo", Json.str(server.db.table("uploads").get(0), "target"));
        assertNotNull(app.screen(), Academy.fragment(app, SubmitQuickChallengeFragment.class));
        assertTrue(app.texts().toString(), app.texts().contains("Cone Sprint") && app.texts().contains("Coach Casey's Quick Challenges"));

        app.clickText("Save and Submit for Approval");
        // skill was read from the db before the submit, so this check only passes if the server
        // updates that same row object rather than replacing it.
        assertNotNull(Json.str(skill, "dateSubmitted")); // sent for approval
        assertNotNull(app.screen(), Academy.fragment(app, CoachSkillsFragment3.class)); // the academy's third tab

        // the reviewer approves it, and a quick challenge is published at once
        Academy.sleep(5000);
        // The status changes on real time, not on the looper: the wall-clock sleep above must be
        // long enough for the approval to land.
        assertEquals("Ready", Json.str(skill, "status"));
        openQuickChallenges();
        rows = Academy.rows(Academy.list(Academy.fragment(app, PreviewQuickChallengeFragment.class)));
        // In the preview rows each challenge's status label comes right after its name.
        assertEquals(rows.toString(), "Published", rows.get(rows.indexOf("Cone Sprint") + 1));
        app.clickText("Cone Sprint");
        assertNotNull(app.screen(), Academy.fragment(app, SkillChallengeInfoFragment.class));
        assertTrue(app.texts().toString(), app.texts().contains("Sprint round three cones."));
    }

    @Test
    public void aRecordedVideoIsTheChallengesVideo() {
        Academy.signIn(app, "casey", "secret3");
        // Camera and storage permissions are granted before the chooser opens, ahead of taking the
        // "Record Video" entry.
        Shadows.shadowOf(app.current().getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openQuickChallenges();
        app.clickText("Add Another Challenge");
        app.type(R.id.txtPathName, "Cone Sprint");
        app.type(R.id.txtPathDescription, "Sprint round three cones.");
        app.click(R.id.take_upload_video_button);
        Academy.choose(app, "Record Video");
        // The camera intent carries the URI the app expects the recording at. The test registers
        // 7000 zero bytes there and answers with an empty Intent.
        Uri video = app.external.get(app.external.size() - 1).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Shadows.shadowOf(app.current().getContentResolver()).registerInputStream(video, new ByteArrayInputStream(new byte[7000]));
        app.answerExternal(Activity.RESULT_OK, new Intent()); // the camera wrote to EXTRA_OUTPUT and returns no data
        app.click(R.id.button_save);

        JsonObject skill = server.db.table("skills").get(server.db.table("skills").size() - 1);
        assertEquals("Cone Sprint", Json.str(skill, "name"));
        // The recorded video also ends up as the new skill's instructional video, the same as a
        // gallery pick.
        assertEquals(Json.str(skill, "href") + "/InstructionalVideo", Json.str(server.db.table("uploads").get(0), "target"));
    }
}
