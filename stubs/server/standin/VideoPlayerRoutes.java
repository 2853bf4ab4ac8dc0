/*
 * Stand-in for the intro videos' player server (the video host's "{id}/config" answer, which can't
 * be had here), served by the stand-in API server under /video/. For any video id it answers the
 * fields the app reads: video.thumbs.base (a thumbnail picture) and request.files.progressive[0].url
 * (a playable file). Both are placeholders it serves itself: a solid seed picture and seed-intro.mp4,
 * a one-second solid clip kept beside this class.
 */
package standin;

import java.util.List;

final class VideoPlayerRoutes {
    private VideoPlayerRoutes() {
    }

    static void register(ApiServer s) {
        s.open("GET", "/video/{id}/config", r -> Json.obj(
                "video", Json.obj("id", r.param("id"), "thumbs", Json.obj("base", "/files/seed-intro-thumb.png")),
                "request", Json.obj("files", Json.obj("progressive", Json.arr(List.of(Json.obj("url", "/files/seed-intro.mp4")))))));
    }
}
