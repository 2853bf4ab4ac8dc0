/*
 * Stand-in API server (see ApiServer): video uploads, for any route that takes a video.
 *
 * How a route uses it (the app POSTs to "{thing}/SkillsVideo", "…/HomeVideo", "…/OverviewVideo",
 * "…/InstructionalVideo" and reads an UploadTokenModel back):
 *
 *   Uploads.when("SkillsVideo", (db, upload, video) -> { ...store video on the thing... });  // once, in register()
 *   s.on("POST", "/v2/…/{id}/SkillsVideo", r -> Uploads.token(db, r.me(), "SkillsVideo", thingHref));
 *   // or Uploads.tokenS3(...) to hand out the S3Direct option instead of the token upload
 *
 * The answer is the UploadTokenModel the app reads: {uploadType, uploadEndpoint, token,
 * completeEndpoint, uploadOptions[{uploadType, …S3 fields…}]}. The app then sends the bytes:
 *  - token upload: PUT /v2/Content/{token} (the whole file, or "Content-Range: bytes a-b/total" to
 *    resume from lastByte), GET /v2/Content/{token} = {uploadStatus: Completed|InProgress|Pending,
 *    lastByte};
 *  - S3Direct: PUT {startEndpoint} {Filename}, then the S3 stand-in (stubs/java/com/amazonaws)
 *    copies the file to <s3.stub.dir>/<bucket>/<key>/<Filename>, where this server reads it;
 * and finally POST {completeEndpoint}: the bytes become a stored file (/files/video-….mp4), a video
 * {name, title, status, thumbnails, videoMedia} is made of it, and the Done registered for the
 * upload's purpose runs with (db, upload, video). Each upload is kept in the "uploads" table:
 * {href /v2/Content/{token}, token, owner, purpose, target, uploadType, size, lastByte,
 * uploadStatus, filename, bucket, key, completed, video}.
 */
package standin;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Uploads {
    /** What completing an upload does to the thing it was for, by purpose. */
    public interface Done {
        void uploaded(Db db, JsonObject upload, JsonObject video) throws Exception;
    }

    private static final Map<String, Done> DONE = new HashMap<>();
    private static final Pattern RANGE = Pattern.compile("bytes\\s+(\\d+)-(\\d+)/(\\d+)");
    static final String BUCKET = "standin-uploads";

    private Uploads() {
    }

    public static synchronized void when(String purpose, Done done) {
        DONE.put(purpose.toLowerCase(), done);
    }

    /** A token upload for a video of the signed-in user about target. */
    public static JsonObject token(Db db, JsonObject me, String purpose, String target) {
        return issue(db, me, purpose, target, false);
    }

    /** The same through the S3Direct option. */
    public static JsonObject tokenS3(Db db, JsonObject me, String purpose, String target) {
        return issue(db, me, purpose, target, true);
    }

    private static JsonObject issue(Db db, JsonObject me, String purpose, String target, boolean s3) {
        String token = db.newToken();
        String href = "/v2/Content/" + token;
        JsonObject upload = Json.obj("href", href, "token", token, "owner", Json.str(me, "href"), "purpose", purpose,
                "target", target, "uploadType", s3 ? "S3Direct" : "Token", "size", -1, "lastByte", 0,
                "uploadStatus", "Pending", "completed", false);
        JsonObject option = Json.obj("uploadType", upload.get("uploadType"));
        if (s3) {
            upload.addProperty("bucket", BUCKET);
            upload.addProperty("key", "uploads/" + token);
            option = Json.obj("uploadType", "S3Direct", "accessKeyId", "STANDIN" + token.substring(0, 8).toUpperCase(),
                    "secretAccessKey", db.newToken(), "sessionToken", db.newToken(), "region", "us-east-1",
                    "bucket", BUCKET, "key", "uploads/" + token, "startEndpoint", href + "/S3/Start");
        }
        db.table("uploads").add(upload);
        com.google.gson.JsonArray options = new com.google.gson.JsonArray();
        options.add(option);
        return Json.obj("uploadType", upload.get("uploadType"), "uploadEndpoint", href, "token", token,
                "completeEndpoint", href + "/Complete", "uploadOptions", options);
    }

    /** The content endpoints (registered once, by HomeRoutes). */
    static void register(ApiServer s) {
        Db db = s.db;
        s.on("GET", "/v2/Content/{token}", r -> status(mine(db, r)));
        s.on("PUT", "/v2/Content/{token}", r -> receive(db, mine(db, r), r));
        s.on("PUT", "/v2/Content/{token}/S3/Start", r -> {
            JsonObject u = mine(db, r);
            String name = Json.str(r.jsonObj(), "Filename");
            if (name == null || name.isEmpty() || name.contains("/")) throw new ApiServer.ApiError(400, "A file name is required.");
            u.addProperty("filename", name);
            u.addProperty("uploadStatus", "InProgress");
            return null;
        });
        s.on("POST", "/v2/Content/{token}/Complete", r -> complete(db, mine(db, r)));
    }

    private static JsonObject mine(Db db, ApiServer.Req r) {
        JsonObject u = db.find("uploads", "/v2/Content/" + r.param("token"));
        if (u == null || !Json.str(u, "owner").equalsIgnoreCase(Json.str(r.me(), "href")))
            throw new ApiServer.ApiError(404, "No upload for this token.");
        return u;
    }

    static JsonObject status(JsonObject u) {
        return Json.obj("uploadStatus", u.get("uploadStatus"), "lastByte", u.get("lastByte"));
    }

    private static File part(Db db, JsonObject u) {
        return new File(db.files, "upload-" + Json.str(u, "token") + ".part");
    }

    /** Writes the body at the range's start (0 without a range); Completed once every byte is in. */
    private static JsonObject receive(Db db, JsonObject u, ApiServer.Req r) throws IOException {
        if (Json.bool(u, "completed")) throw new ApiServer.ApiError(400, "This upload is already complete.");
        long start = 0, total = r.body.length;
        String range = r.headers.get("Content-Range");
        if (range != null && !range.isEmpty()) {
            Matcher m = RANGE.matcher(range);
            if (!m.matches()) throw new ApiServer.ApiError(400, "Content-Range must read \"bytes first-last/total\".");
            start = Long.parseLong(m.group(1));
            total = Long.parseLong(m.group(3));
            if (Long.parseLong(m.group(2)) - start + 1 != r.body.length)
                throw new ApiServer.ApiError(400, "The body does not match its Content-Range.");
        }
        long have = u.get("lastByte").getAsLong();
        if (start > have) throw new ApiServer.ApiError(416, "The upload has only " + have + " bytes; resume from there.");
        try (RandomAccessFile f = new RandomAccessFile(part(db, u), "rw")) {
            f.seek(start);
            f.write(r.body);
            have = Math.max(have, start + r.body.length);
        }
        u.addProperty("size", total);
        u.addProperty("lastByte", have);
        u.addProperty("uploadStatus", total > 0 && have >= total ? "Completed" : "InProgress");
        return status(u);
    }

    private static JsonObject complete(Db db, JsonObject u) throws Exception {
        if (Json.bool(u, "completed")) return null;
        byte[] bytes;
        if ("S3Direct".equals(Json.str(u, "uploadType"))) {
            File root = new File(System.getProperty("s3.stub.dir", new File(System.getProperty("java.io.tmpdir"), "s3-stub").getPath()));
            File object = Json.str(u, "filename") == null ? null
                    : new File(new File(root, Json.str(u, "bucket")), Json.str(u, "key") + "/" + Json.str(u, "filename"));
            if (object == null || !object.isFile()) throw new ApiServer.ApiError(400, "The uploaded file was not found.");
            bytes = java.nio.file.Files.readAllBytes(object.toPath());
        } else {
            if (!"Completed".equals(Json.str(u, "uploadStatus"))) throw new ApiServer.ApiError(400, "The upload is not complete.");
            bytes = java.nio.file.Files.readAllBytes(part(db, u).toPath());
            part(db, u).delete();
        }
        String url = Files.store(db, "video", "mp4", bytes);
        JsonObject video = Json.obj("name", Json.str(u, "purpose"), "title", Json.str(u, "purpose"), "status", "Ready",
                "thumbnails", Json.arr(java.util.List.of(Json.obj("mediaUrl", "/files/seed-thumb-" + Json.str(u, "token") + ".png",
                        "aspectRatio", "16:9"))),
                "videoMedia", Json.arr(java.util.List.of(Json.obj("type", "hd", "contentType", "video/mp4", "mediaUrl", url))));
        u.addProperty("uploadStatus", "Completed");
        u.addProperty("completed", true);
        u.add("video", video);
        Done done;
        synchronized (Uploads.class) {
            done = DONE.get(Json.str(u, "purpose").toLowerCase());
        }
        if (done != null) done.uploaded(db, u, video.deepCopy());
        return null;
    }
}
