// Stand-in for the AWS SDK's S3 TransferUtility: an upload copies the file, on a background
// thread, to <s3.stub.dir>/<bucket>/<key> (default <java.io.tmpdir>/s3-stub) and reports progress
// and then COMPLETED (FAILED on an IO error) to the listener on the main thread. Transfers are
// kept for the process, so a later TransferUtility lists and resumes them.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.services.s3.AmazonS3Client;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TransferUtility {
    private static final List<TransferObserver> transfers = new ArrayList<>();
    private final AmazonS3Client s3;

    /**
     * The context is ignored and the S3 client is only stored, never called; the SDK's
     * TransferUtility uploads through that client.
     */
    public TransferUtility(AmazonS3Client s3, Context context) {
        this.s3 = s3;
    }

    public TransferObserver upload(String bucket, String key, File file) {
        TransferObserver observer;
        synchronized (transfers) {
            observer = new TransferObserver(transfers.size() + 1, bucket, key, file);
            transfers.add(observer);
        }
        start(observer);
        return observer;
    }

    /**
     * The type is ignored and every kept transfer is returned, whereas the SDK lists only
     * transfers of that type.
     */
    public List<TransferObserver> getTransfersWithType(TransferType type) {
        synchronized (transfers) {
            return new ArrayList<>(transfers);
        }
    }

    public TransferObserver resume(int id) {
        TransferObserver observer;
        synchronized (transfers) {
            observer = id >= 1 && id <= transfers.size() ? transfers.get(id - 1) : null;
            if (observer == null || observer.state == TransferState.IN_PROGRESS || observer.state == TransferState.COMPLETED) return observer;
            observer.state = TransferState.IN_PROGRESS;
        }
        start(observer);
        return observer;
    }

    private static void start(TransferObserver observer) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> observer.changeState(TransferState.IN_PROGRESS));
        Thread thread = new Thread(() -> copy(observer, main), "s3-stand-in-" + observer.getId());
        thread.setDaemon(true);
        thread.start();
    }

    private static void copy(TransferObserver observer, Handler main) {
        File root = new File(System.getProperty("s3.stub.dir", new File(System.getProperty("java.io.tmpdir"), "s3-stub").getPath()));
        File target = new File(new File(root, observer.bucket), observer.key);
        long total = observer.file.length();
        try {
            target.getParentFile().mkdirs();
            try (InputStream in = new FileInputStream(observer.file); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[256 * 1024];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    long current = done;
                    main.post(() -> observer.progress(current, total));
                }
            }
            main.post(() -> observer.changeState(TransferState.COMPLETED));
        } catch (IOException e) {
            main.post(() -> observer.changeState(TransferState.FAILED));
        }
    }
}
