/*
 * Reports a finished image download with its position, success flag, bitmap and id.
 */
package solderel.topya.listeners;

import android.graphics.Bitmap;

public interface ImageDoneDownloadingListener {
    void onImageDownloaded(int navigationPosition, boolean success, Bitmap bmp, String imageid);
}
