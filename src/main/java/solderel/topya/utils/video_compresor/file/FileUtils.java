/*
 * Copies a video behind a content URI into a timestamped .mp4 in the cache's temp video folder;
 * saveTempFile makes the folder and opens the stream, and copy writes it out in 8 KB blocks.
 */
package solderel.topya.utils.video_compresor.file;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import solderel.topya.utils.video_compresor.Config;

public class FileUtils {

    /** Copies the content behind uri into a new file in the app's temp video folder. */
    public static File saveTempFile(Context context, Uri uri) throws IOException {
        File dir = new File(context.getCacheDir(), Config.VIDEO_COMPRESSOR_APPLICATION_DIR_NAME + Config.VIDEO_COMPRESSOR_TEMP_DIR);
        dir.mkdirs();
        File file = new File(dir, "VIDEO_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // A provider can return null instead of throwing, so this turns it into an
            // IOException, and the try block still closes the stream.
            if (in == null) throw new IOException("Cannot read " + uri);
            copy(in, file);
        }
        return file;
    }

    /**
     * Overwrites target and leaves in open for the caller to close.
     */
    public static void copy(InputStream in, File target) throws IOException {
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
    }
}
