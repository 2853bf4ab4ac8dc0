package solderel.topya.listeners;

import solderel.topya.Model.VideoUploadStatusModel;

/**
 * listens if video is uploading, uploaded or there is a error
 * but also if the video is finished done
 *
 */
public interface VideoUploadingStatusListener {
    /**
     * @param videoUploadStatus status of the video that is uploading
     */
    public void onVideoUploadingStatusChanged(VideoUploadStatusModel videoUploadStatus);
}
