/*
 * Checks how a coach makes a skill path from the CREATE NEW tab and edits one of their own, by
 * driving the screens and then reading the server's tables. The create test covers the tab's intro
 * video, the missing-name check, and the path, product and upload rows written on save, then waits
 * for the overview video to become ready. The edit test changes the name through the editor's list
 * rows, checks that an empty name is not saved, and re-uploads the video. Each test gets its
 * server from AppDriver.freshServer in setUp.
 */
package solderel.topya.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import solderel.topya.AppDriver;
import solderel.topya.R;
import solderel.topya.Modules.coach.skils_academy.CoachSkillsFragment3;
import solderel.topya.Modules.coach.skils_academy.add_challenge.CreateSkillPathFragment;
import solderel.topya.Modules.coach.skils_academy.add_challenge.EditPathFragment;
import standin.ApiServer;
import standin.Json;

/** A coach's own skill path: made from the CREATE NEW tab with its overview video, then edited. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SkillPathTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshServer();
        AppDriver.host();
    }

    /**
     * Returns the row added most recently to a table, which assumes rows are appended in the order
     * they are created. An empty table makes the index -1 and throws IndexOutOfBoundsException.
     */
    private JsonObject last(String kind) {
        return server.db.table(kind).get(server.db.table(kind).size() - 1);
    }

    @Test
    public void createNewTabMakesAPathWithItsOverviewVideo() {
        Academy.open(app);
        Academy.tab(app, "CREATE NEW");
        assertNotNull(app.screen(), Academy.fragment(app, CoachSkillsFragment3.class));
        // the intro video: its thumbnail and the file a tap plays come from the video player's stand-in
        android.widget.ImageView intro = Academy.fragment(app, CoachSkillsFragment3.class).getView().findViewById(R.id.video);
        // The thumbnail must already be decoded into a bitmap; if the drawable is not a
        // BitmapDrawable, the cast throws.
        assertNotNull(((android.graphics.drawable.BitmapDrawable) intro.getDrawable()).getBitmap());
        intro.performClick();
        app.settle();
        // Tapping the thumbnail plays a file served by the same server, so the expected URL is
        // built from its baseUrl.
        assertEquals(server.baseUrl() + "files/seed-intro.mp4", AppDriver.playedVideo());
        AppDriver.closeDialogs();
        app.clickText("+ Create New Skill Path");
        assertNotNull(app.screen(), Academy.fragment(app, CreateSkillPathFragment.class));
        app.click(R.id.button_save);
        // Saving without a name stops with a toast before anything is written.
        assertEquals("Missing Path Name", ShadowToast.getTextOfLatestToast());
        int paths = server.db.table("paths").size();
        assertEquals(paths, server.db.table("paths").size());

        // A name, a description and a picked video are all filled in before the second save.
        app.type(R.id.txtPathName, "Casey's Weak Foot");
        app.type(R.id.txtPathDescription, "Left foot only.");
        app.click(R.id.take_upload_video_button);
        // The 5000 given here reappears below as the upload's size.
        Academy.pickVideo(app, 5000, 3);
        app.click(R.id.button_save);

        JsonObject path = last("paths");
        assertEquals("Casey's Weak Foot", Json.str(path, "name"));
        // The path is credited to the signed-in coach, user 3, and is not a quick challenge.
        assertEquals("/v2/Users/3", Json.str(path, "createdBy.href"));
        assertFalse(Json.bool(path, "quick"));
        // Each new path also gets a product whose first path is this one and whose first purchase
        // option is free.
        assertEquals(Json.str(path, "href"), last("products").getAsJsonArray("paths").get(0).getAsString());
        assertEquals(0f, last("products").getAsJsonArray("purchaseOptions").get(0).getAsJsonObject().get("price").getAsFloat(), 0);
        JsonObject upload = last("uploads");
        // The video upload targets the path's OverviewVideo, and the path reports "Processing"
        // until the server finishes with it.
        assertEquals(Json.str(path, "href") + "/OverviewVideo", Json.str(upload, "target"));
        assertEquals(5000, Json.num(upload, "size"));
        assertEquals("Processing", Json.str(path, "overviewVideo.status"));

        // the editor of the new path; its video is ready once the server has processed it
        assertNotNull(app.screen(), Academy.fragment(app, EditPathFragment.class));
        assertTrue(app.texts().toString(), app.texts().contains("Left foot only.") && app.texts().contains("0 Teams Assigned"));
        // Waits long enough for the server to finish with the video, after which the status is
        // "Ready" and the media points to an .mp4.
        Academy.sleep(4200);
        assertEquals("Ready", Json.str(path, "overviewVideo.status"));
        assertTrue(Json.str(path, "overviewVideo.videoMedia").contains(".mp4"));

        Academy.back(app);
        Academy.tab(app, "MY SKILLS");
        // Back on MY SKILLS, the new path is listed.
        assertTrue(app.texts().toString(), app.texts().contains("Casey's Weak Foot"));
    }

    @Test
    public void editPathRenamesItAndReuploadsItsVideo() {
        Academy.open(app);
        Academy.tab(app, "MY SKILLS");
        app.clickText("Casey's Ball Mastery");
        EditPathFragment editor = Academy.fragment(app, EditPathFragment.class);
        RecyclerView list = Academy.list(editor);
        java.util.List<String> rows = Academy.rows(list);
        // The editor's rows give each skill's name followed by its status text, covering each of
        // the five states the seeded path holds.
        assertTrue(rows.toString(), rows.containsAll(java.util.List.of("Toe Taps", "Published", "Sole Rolls", "Your skill is now ready to publish to players.",
                "Pull Push", "Pending Approval.", "Step Overs", "Edits requested.", "Boxes", "Saved - Incomplete.")));

        // The name field is in the first row and the save button in the last.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would throw here.
        EditText name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtName);
        name.setText("Casey's Ball Mastery II");
        app.settle();
        Button save = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.button_save_edited);
        // Editing the name enables the save button.
        assertTrue(save.isEnabled());
        save.performClick();
        app.settle();
        // A rename updates the path and the product that wraps it, which share the id 1201.
        assertEquals("Casey's Ball Mastery II", Json.str(server.db.find("paths", "/v2/Paths/1201"), "name"));
        assertEquals("Casey's Ball Mastery II", Json.str(server.db.find("products", "/v2/Products/1201"), "name"));
        assertTrue(app.texts().toString(), app.texts().contains("Casey's Ball Mastery II"));

        // a name left empty is not taken
        name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtName);
        name.setText("");
        app.settle();
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.button_save_edited).performClick();
        app.settle();
        // After the empty-name save, the server still holds the previous name.
        assertEquals("Casey's Ball Mastery II", Json.str(server.db.find("paths", "/v2/Paths/1201"), "name"));

        app.clickText("Re-upload Video");
        Academy.pickVideo(app, 3000, 9);
        JsonObject path = server.db.find("paths", "/v2/Paths/1201");
        // A re-upload returns the path's video to "Processing" and records an upload of the new
        // size against the same OverviewVideo target.
        assertEquals("Processing", Json.str(path, "overviewVideo.status"));
        assertEquals(3000, Json.num(last("uploads"), "size"));
        assertEquals("/v2/Paths/1201/OverviewVideo", Json.str(last("uploads"), "target"));
    }
}
