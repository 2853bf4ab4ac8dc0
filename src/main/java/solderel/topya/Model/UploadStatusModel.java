package solderel.topya.Model;

import java.io.Serializable;

import solderel.topya.utils.UploadStatus;

/**
 * Server state of a token upload: its status and lastByte, the offset a resend starts from.
 */
public class UploadStatusModel implements Serializable {
    private UploadStatus uploadStatus;
    private int lastByte;

    public UploadStatus getUploadStatus() {
        return uploadStatus;
    }

    public int getLastByte() {
        return lastByte;
    }
}
