/*
 * Tests of the video upload path: generated clips go to VideoUploadsService.saveAndCompress, and
 * the results are checked in the server's upload rows, its stored files and the app's "VIDEOS
 * UPLOADING" screen. Each test signs in, writes a random clip into the activity's cache directory,
 * gets an upload token from the server data, and passes token, upload href and clip to the
 * service. Every status the service reports lands in one list that the assertions read. The second
 * test stops the server and starts it again on the same port, and it switches the "s3.stub.dir"
 * system property, so that uploads fail first and are then resumed by a relaunch from the splash
 * screen.
 */
package solderel.topya.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import solderel.topya.AppDriver;
import solderel.topya.Model.UploadTokenModel;
import solderel.topya.R;
import solderel.topya.service.VideoUploadsService;
import standin.ApiServer;
import standin.Json;
import standin.Uploads;

/** Video uploads: a video handed to VideoUploadsService is uploaded, completed, and its status shown. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class UploadsTest {
    private final AppDriver app = new AppDriver();
    private ApiServer server;
    /**
     * Status strings reported through the callback in upload, in arrival order. JUnit 4 builds a
     * new instance for each test, so the list starts empty in every test.
     */
    private final List<String> statuses = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Reassigned before each test, so stored() and bytesOf() always read the current test's
        // server.
        server = AppDriver.freshServer();
        AppDriver.host();
    }

    /** A recorded clip of some size, as the camera or the gallery hands it over. */
    private static Uri clip(Activity a, String name, int size) throws Exception {
        byte[] bytes = new byte[size];
        // Seeding with the size makes the content depend only on the size: two 300 000-byte clips
        // would be identical, while the 200 000 and 150 000-byte clips differ. The assertions
        // compare against the file itself, so they never depend on the seed.
        new Random(size).nextBytes(bytes);
        File f = new File(a.getCacheDir(), name);
        Files.write(f.toPath(), bytes);
        // A file Uri, which the assertions turn back into a path with getPath() to read the
        // expected bytes.
        return Uri.fromFile(f);
    }

    /** Hands a clip to the service, with the token the server gave for it (as a challenge screen does). */
    private void upload(JsonObject token, String href, Uri clip, String title) {
        // The token is round-tripped through Gson into UploadTokenModel, so the service gets the
        // same fields the test built. Gson drops any JSON field with no matching model field. A
        // bare Intent carries no extras.
        VideoUploadsService.saveAndCompress((status, activity) -> statuses.add(status), href, app.current(), clip, new Intent(), title,
                new Gson().fromJson(token.toString(), UploadTokenModel.class));
        // Settled after the call so that statuses and the server rows show the upload's outcome
        // before any assertion runs.
        app.settle();
    }

    private JsonObject stored(JsonObject token) {
        // Upload rows are keyed by "/v2/Content/" plus the token's "token" value, so the same
        // token finds its row both before and after completion.
        return server.db.find("uploads", "/v2/Content/" + Json.str(token, "token"));
    }

    private byte[] bytesOf(JsonObject upload) throws Exception {
        // videoMedia holds JSON as a string, and the regex keeps only the mediaUrl value. If that
        // value is missing, replaceAll returns the string unchanged.
        String url = Json.str(upload, "video.videoMedia").replaceAll(".*\"mediaUrl\":\"([^\"]+)\".*", "$1");
        // Only the part after the last slash is kept, and it names a file in server.db.files. With
        // no slash, lastIndexOf gives -1 and substring(0) keeps the whole string.
        return Files.readAllBytes(new File(server.db.files, url.substring(url.lastIndexOf('/') + 1)).toPath());
    }

    @Test
    public void tokenUploadIsCompletedAndTheUploadsScreenShowsNoneLeft() throws Exception {
        app.signIn("alex", "secret1");
        JsonObject me = server.db.find("users", "/v2/Users/1");
        Uri clip = clip(app.current(), "clip.mp4", 300_000);
        JsonObject token = Uploads.token(server.db, me, "HomeVideo", "/v2/Challenges/701");
        upload(token, "/v2/Users/Me/Player/Challenges/701/HomeVideo", clip, "Clip");

        // Compression must finish and the upload must report "OK". On failure the message lists
        // every status received.
        assertTrue(statuses.toString(), statuses.contains(VideoUploadsService.COMPRESS_COMPLETE) && statuses.contains("OK"));
        JsonObject done = stored(token);
        assertTrue(Json.bool(done, "completed"));
        // The stored file must match the clip byte for byte, so a truncated or re-encoded upload
        // fails here.
        assertArrayEquals(Files.readAllBytes(new File(clip.getPath()).toPath()), bytesOf(done));
        // At least one broadcast with the service's action must have reached the application, as
        // recorded by Robolectric.
        assertTrue(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> VideoUploadsService.mBroadcastStringAction.equals(i.getAction())));

        app.click(R.id.navigation_more);
        app.clickText("VIDEOS UPLOADING");
        // Matched exactly, including the spelling and both trailing newlines.
        assertTrue(app.texts().toString(), app.texts().contains("You curently have (0) video upload(s) in progress.\n\n"));
    }

    @Test
    public void failedUploadsAreKeptShownAndResumedAtTheNextStart() throws Exception {
        app.signIn("alex", "secret1");
        JsonObject me = server.db.find("users", "/v2/Users/1");
        // broken is a one-byte regular file, not a directory. s3.stub.dir points at it while the
        // S3 transfer should fail, and at the directory s3 when it should succeed.
        File s3 = Files.createTempDirectory("s3").toFile();
        File broken = new File(s3, "not-a-folder");
        Files.write(broken.toPath(), new byte[1]);

        // Offline: the token upload fails and waits.
        Uri first = clip(app.current(), "first.mp4", 200_000);
        JsonObject token = Uploads.token(server.db, me, "HomeVideo", "/v2/Challenges/701");
        // Saved before stop() so that listen(port) can reopen the server on the same port.
        int port = server.port();
        server.stop();
        upload(token, "/v2/Users/Me/Player/Challenges/701/HomeVideo", first, "First clip");
        // With the server stopped, the service must report "error" for the token upload.
        assertTrue(statuses.toString(), statuses.contains("error"));

        // Back online, the S3 transfer fails: both are kept.
        server.listen(port);
        System.setProperty("s3.stub.dir", broken.getPath());
        Uri second = clip(app.current(), "second.mp4", 150_000);
        JsonObject s3token = Uploads.tokenS3(server.db, me, "SkillsVideo", "/v2/Users/1/Player/Paths/701/Skills/701");
        upload(s3token, "/v2/Users/Me/Player/Paths/701/Skills/701/SkillsVideo", second, "Second clip");
        app.click(R.id.navigation_more);
        app.clickText("VIDEOS UPLOADING");
        // Both failed uploads must be kept: the count is 2 and both titles are listed.
        assertTrue(app.texts().toString(), app.texts().contains("You curently have (2) video upload(s) in progress.\n\n"));
        assertTrue(app.screen() + app.texts() + AppDriver.dialogTexts(), app.texts().containsAll(List.of("First clip", "Second clip")));
        // The token's row exists but is not marked completed.
        assertEquals(false, Json.bool(stored(token), "completed"));

        // The next start resumes them: the token upload from the server's last byte, the S3 one by its transfer.
        System.setProperty("s3.stub.dir", s3.getPath());
        // Finishing the activity and launching SplashScreen with ACTION_MAIN acts as the next
        // start. It must land on MainActivity, and by then both uploads must be complete byte for
        // byte.
        app.current().finish();
        app.launch(solderel.topya.Modules.signin.SplashScreen.class, new Intent(Intent.ACTION_MAIN));
        assertEquals("MainActivity", app.current().getClass().getSimpleName());
        assertArrayEquals(Files.readAllBytes(new File(first.getPath()).toPath()), bytesOf(stored(token)));
        assertArrayEquals(Files.readAllBytes(new File(second.getPath()).toPath()), bytesOf(stored(s3token)));
        app.click(R.id.navigation_more);
        app.clickText("VIDEOS UPLOADING");
        assertTrue(app.texts().toString(), app.texts().contains("You curently have (0) video upload(s) in progress.\n\n"));
    }
}
