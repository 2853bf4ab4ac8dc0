/*
 * Lists the states a video upload can report, from uploading to finished.
 */
package solderel.topya.listeners;

public enum VideoUploadStatus {
    UPLOADED, ERROR,UPLOADING, NOTFOUND,FINISHED
}
