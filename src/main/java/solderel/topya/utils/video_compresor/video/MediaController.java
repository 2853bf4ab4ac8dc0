package solderel.topya.utils.video_compresor.video;

import android.app.Activity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import solderel.topya.utils.video_compresor.Config;
import solderel.topya.utils.video_compresor.file.FileUtils;

public class MediaController {

    private static MediaController instance;

    public static synchronized MediaController getInstance() {
        if (instance == null) instance = new MediaController();
        return instance;
    }

    /** No transcoding library is available: the "compressed" video is a copy of the source file. */
    public File convertVideo(String path, Activity activity) throws IOException {
        File dir = new File(activity.getCacheDir(), Config.VIDEO_COMPRESSOR_APPLICATION_DIR_NAME + Config.VIDEO_COMPRESSOR_COMPRESSED_VIDEOS_DIR);
        dir.mkdirs();
        File target = new File(dir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = new FileInputStream(path)) {
            FileUtils.copy(in, target);
        }
        return target;
    }
}
