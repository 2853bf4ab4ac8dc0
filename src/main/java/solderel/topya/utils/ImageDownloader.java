/*
 * An AsyncTask whose doInBackground reads urls[0] fully into memory, writes those bytes to a file
 * called name, decodes them and may scale the bitmap down; onPostExecute passes the result to the
 * listener on the main thread. The constructors choose the extra inputs: size and resize for
 * scaling, and position to be echoed back. rotateImageIfRequired is a separate static helper for
 * bitmaps read from a file.
 */
package solderel.topya.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import solderel.topya.listeners.ImageDoneDownloadingListener;

/**
 * Downloads one image, keeps its bytes in the app's files folder under the given name (callers
 * read that cache file back), and reports the bitmap with the position and name it was given.
 */
public class ImageDownloader extends AsyncTask<String, Void, Bitmap> {

    private final Context context;
    private final ImageDoneDownloadingListener listener;
    private final String name;
    /**
     * Stays 0 unless the position constructor is used.
     */
    private int position;
    private int size;
    private boolean resize;

    public ImageDownloader(Context context, ImageDoneDownloadingListener listener, String name) {
        this.context = context;
        this.listener = listener;
        this.name = name;
    }

    public ImageDownloader(Context context, ImageDoneDownloadingListener listener, String name, int size, boolean resize) {
        this(context, listener, name);
        this.size = size;
        this.resize = resize;
    }

    public ImageDownloader(int position, Context context, ImageDoneDownloadingListener listener, String name) {
        this(context, listener, name);
        this.position = position;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        try (InputStream in = new URL(urls[0]).openStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            // Uses external app storage when it is mounted and available, otherwise the internal
            // files folder.
            File dir = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && context.getExternalFilesDir(null) != null
                    ? context.getExternalFilesDir(null) : context.getFilesDir();
            // Overwrites any earlier file of the same name; the bytes are saved even if they later
            // fail to decode.
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(bytes.toByteArray());
            }
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
            if (bitmap != null && resize && size > 0 && bitmap.getWidth() > size) {
                // Only shrinks, and keeps the aspect ratio: 1600x900 with size 800 gives 800 x
                // (900*800/1600) = 800x450. Multiplying before dividing keeps integer precision.
                bitmap = Bitmap.createScaledBitmap(bitmap, size, bitmap.getHeight() * size / bitmap.getWidth(), true);
            }
            return bitmap;
        } catch (Exception e) {
            // Any failure, whether a bad URL, a network error or a file error, yields null, which
            // the listener sees as success false.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (listener != null) listener.onImageDownloaded(position, bitmap != null, bitmap, name);
    }

    /** Turns the bitmap upright using the EXIF orientation stored in the file at path. */
    public static Bitmap rotateImageIfRequired(Bitmap bitmap, String path) {
        int degrees;
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90: degrees = 90; break;
                case ExifInterface.ORIENTATION_ROTATE_180: degrees = 180; break;
                case ExifInterface.ORIENTATION_ROTATE_270: degrees = 270; break;
                // Normal, missing and flipped orientations return the bitmap as it is.
                default: return bitmap;
            }
        } catch (IOException e) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Gives a new bitmap with width and height swapped for 90 and 270 degrees, so 400x300
        // becomes 300x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
