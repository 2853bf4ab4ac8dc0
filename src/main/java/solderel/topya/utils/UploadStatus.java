package solderel.topya.utils;

/**
 * Server state of a token upload; anything but Completed resumes from lastByte.
 */
public enum UploadStatus {
    Completed
}
