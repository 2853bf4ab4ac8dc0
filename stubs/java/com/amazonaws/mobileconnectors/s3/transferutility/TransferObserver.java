// Stand-in for the AWS SDK's TransferObserver: one transfer's id and state, and the listener told
// about it.
package com.amazonaws.mobileconnectors.s3.transferutility;

import java.io.File;

/**
 * Tells the listener on the calling thread at once; the SDK posts transfer callbacks to the main
 * thread.
 */
public class TransferObserver {
    private final int id;
    final String bucket;
    final String key;
    final File file;
    volatile TransferState state = TransferState.IN_PROGRESS;
    private TransferListener listener;

    TransferObserver(int id, String bucket, String key, File file) {
        this.id = id;
        this.bucket = bucket;
        this.key = key;
        this.file = file;
    }

    public int getId() {
        return id;
    }

    public TransferState getState() {
        return state;
    }

    public void setTransferListener(TransferListener listener) {
        this.listener = listener;
    }

    void changeState(TransferState newState) {
        state = newState;
        if (listener != null) listener.onStateChanged(id, newState);
    }

    void progress(long bytesCurrent, long bytesTotal) {
        if (listener != null) listener.onProgressChanged(id, bytesCurrent, bytesTotal);
    }
}
