/*
 * Reports a video's download progress as a percentage, keyed by video id.
 */
package solderel.topya.listeners;

public interface VideoStatusDownloadingListener {
    void onVideoDownload(String videoId, int percent);
}
