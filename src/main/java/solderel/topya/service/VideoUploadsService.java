/*
 * Runs the upload pipeline for a picked video. The video is saved to a temp file, compressed, and
 * given an upload token by the server unless one is passed in. It is then sent either straight to
 * S3 through the AWS TransferUtility or through the REST API in resumable byte ranges, and the
 * server's complete endpoint is called at the end. Progress lives in the shared static
 * videoUploadStatusModel map, keyed by the video's href, and PreferencesManager saves it under the
 * user name so resumeAllVideoUploads can rebuild the map and restart transfers. The usual call
 * order is saveAndCompress, compress, informForUploading or prepareUpload, startS3Upload or
 * uploadVideo together with startChecking, and finally tellServerUploadVideoFinished. Bound
 * clients reach the instance through LocalBinder and can poll the map with startStatusListener.
 */
package solderel.topya.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import solderel.topya.Model.FilenameModel;
import solderel.topya.Model.UploadOptions;
import solderel.topya.Model.UploadStatusModel;
import solderel.topya.Model.UploadTokenModel;
import solderel.topya.Model.VideoUploadStatusData;
import solderel.topya.Model.VideoUploadStatusModel;
import solderel.topya.Modules.coach.skils_academy.add_challenge.AddSkillsChallengeFragment;
import solderel.topya.Modules.coach.skils_academy.add_challenge.CreateSkillPathFragment;
import solderel.topya.Modules.coach.skils_academy.add_challenge.EditPathFragment;
import solderel.topya.Modules.coach.skils_academy.add_challenge.SkillChallengeInfoFragment;
import solderel.topya.Modules.player.freestyle.challenge.ChallengeInfoFragment;
import solderel.topya.Modules.player.path.PathInfoFragment;
import solderel.topya.Modules.player.skills.skillsInfo.details.SkillIDetailsFragment;
import solderel.topya.R;
import solderel.topya.api.RestApi;
import solderel.topya.listeners.VideoStatusDownloadingListener;
import solderel.topya.listeners.VideoStatusListener;
import solderel.topya.listeners.VideoUploadingStatusListener;
import solderel.topya.managers.PreferencesManager;
import solderel.topya.utils.BackgroundWorker;
import solderel.topya.utils.BaseFragmentUtil;
import solderel.topya.utils.FirebaseAnalyticsUtil;
import solderel.topya.utils.MyGlobalFunctions;
import solderel.topya.utils.UploadStatus;
import solderel.topya.utils.UploadType;
import solderel.topya.utils.video_compresor.file.FileUtils;
import solderel.topya.utils.video_compresor.video.MediaController;

public class VideoUploadsService extends Service {


    /**
     * Status handed to VideoStatusListener by compress when the compressed file is over 140 bytes,
     * just before the upload request body is built and the upload begins.
     */
    public static final String COMPRESS_COMPLETE = "COMPRESS_DONE";
    /**
     * Status handed to the listener by compress when the compressed file is 140 bytes or less; the
     * user also sees a long toast and no upload starts.
     */
    public static final String COMPRESS_NOT_SUPPORTED = "COMPRESS_NOT_SUPPORTED";
    public static final String EXTRA_MESSAGE = "EXTRA_MESSAGE";
    public static final String EXTRA_NAME = "EXTRA_NAME";

    /**
     * Token and complete endpoint of the most recent startChecking call. prepareUpload reads
     * completeEndpoint for its start analytics event, so on the first upload in a process that
     * value is still null there.
     */
    private static String tokenId;
    private static String completeEndpoint;


    /**
     * Polling listener built by the most recent startChecking call; each call replaces it, while
     * earlier chains keep their own listener instance.
     */
    private static VideoStatusDownloadingListener statusListener;

    /**
     * Consecutive timeout count for the range held in lastTimedOutRange, used by resumeUploadVideo.
     */
    private static int rangeCount;
    /**
     * Range string of the last resume request that timed out. It is cleared, together with
     * rangeCount, once one range has timed out too often.
     */
    private static String lastTimedOutRange = "";
    /**
     * Last S3 progress percentage, 0 to 100, shared by every upload in the process. It stays -1
     * until an S3 progress callback runs, and startChecking's listener then switches from server
     * byte offsets to this value. Analytics events send it as well.
     */
    private static int videoStatus = -1;
    /**
     * Total size in bytes of the upload most recently passed to startChecking.
     */
    static long filesize;
    /**
     * Uploads in progress keyed by href, each holding percentage, token, endpoints, files and, for
     * S3, the credentials. Entries are put when an upload starts, rewritten on progress and
     * removed on completion. The same object is persisted as the user's failed videos, and
     * resumeAllVideoUploads swaps in the persisted copy.
     */
    public static VideoUploadStatusModel videoUploadStatusModel = new VideoUploadStatusModel(new HashMap<>());

    /**
     * Broadcast action sent by uploadVideoSimulation and tellServerUploadVideoFinished, with the
     * printed map under the extra "Data".
     */
    public static final String mBroadcastStringAction = "com.topya.broadcast.string";
    public static final String mBroadcastIntegerAction = "com.topya.broadcast.integer";
    public static final String mBroadcastArrayListAction = "com.topya.broadcast.arraylist";
    /**
     * Extra key that carries the number of entries left in videoUploadStatusModel in those
     * broadcasts.
     */
    public static final String numberOfUploadingVideos = "COUNT_EXTRA";


    /**
     * Shared client. Each network method assigns a new RestApi built from its own context, and the
     * background tasks read this static field at the time they run.
     */
    @SuppressLint("StaticFieldLeak")
    private static RestApi api;


    /**
     * Upload type in hand. prepareUpload sets it from the first upload option of the token, and
     * resumeAllVideoUploads sets it per entry. startChecking reads it both to store the entry and
     * to decide whether to poll.
     */
    public static UploadType uploadType;
    /**
     * S3 transfer helper and the observer of the latest upload started by startS3Upload.
     * resumeAllVideoUploads replaces the helper with one built from stored credentials.
     */
    public static TransferUtility transferUtility;
    private static TransferListener transferListener;
    public static TransferObserver observer;
    /**
     * Upload transfers listed by the TransferUtility of the S3 entry resumeAllVideoUploads handled
     * last.
     */
    public static List<TransferObserver> observersList;
    /**
     * User name under which the progress map is saved through setFailedVideos; read from
     * preferences before each S3 start or resume.
     */
    public static String mainUserName = "";

    /**
     * Receiver of the map snapshots sent by startStatusListener's thread. Setting it to null stops
     * the polling loop after the current sleep.
     */
    public VideoUploadingStatusListener videoUploadingStatusListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // The LOG_TAG field starts as null, and onCreate runs before onStartCommand and onBind, so
        // the later log calls use the class's simple name.
        LOG_TAG = getClass().getSimpleName();
        Log.i(LOG_TAG, "In onCreate");
    }

    static NotificationManager mNotifyManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(LOG_TAG, "In onStartCommand");

        // Kept in a static field, but no other shown code reads it.
        mNotifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


        // If the process is killed, the system restarts the service and delivers the last start
        // intent again.
        return Service.START_REDELIVER_INTENT;
    }

    private String LOG_TAG = null;
    /**
     * Loop index last reached by uploadVideoSimulation; it is only logged by the status thread.
     */
    private int counter = 0;


    /**
     * Fakes progress on a background thread. Every 4 seconds it writes an entry for name with
     * percentage i * 10, then removes the entry and broadcasts. For message 5 the entry shows 0,
     * 10, 20, 30 and 40 over about 20 seconds.
     */
    public void uploadVideoSimulation(int message, String name) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                for (int i = 0; i < message; i++) {
                    // The simulated entry uses name for id, title and href, size 0 and percentage
                    // i * 10. All its other fields are null, 0 or empty.
                    videoUploadStatusModel.getHashMapVideos().put(name, new VideoUploadStatusData(name, i * 10, name, 0, null, null, null, null, null, null, null, null, 0, ""));
                    counter = i;
                    try {
                        Thread.sleep(4000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    Log.d("status listeners", "upload simulation broadcast");
                    // The entry is removed before the broadcast is built, so the count it sends
                    // already leaves out this video.
                    videoUploadStatusModel.getHashMapVideos().remove(name);
                    intent.setAction(mBroadcastStringAction);
                    intent.putExtra("Data", videoUploadStatusModel.printMap());
                    intent.putExtra(numberOfUploadingVideos, videoUploadStatusModel.getHashMapVideos().size());
                    sendBroadcast(intent);
                } catch (Exception e) {
                }
            }
        }).start();


    }


    /**
     * Starts a thread that hands the shared map to the listener every 3 seconds while the map has
     * entries and the listener field is set. One final call after the loop lets the listener see
     * the emptied map. With an empty map at start, only that final call runs.
     */
    public void startStatusListener(VideoUploadingStatusListener videoUploadingStatusListener) {
        this.videoUploadingStatusListener = videoUploadingStatusListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    if (VideoUploadsService.this.videoUploadingStatusListener != null) {
                        while (videoUploadStatusModel.getHashMapVideos().size() > 0 && VideoUploadsService.this.videoUploadingStatusListener != null) {
                            Log.d("statuss", "count " + counter + " -> " + videoUploadStatusModel.printMap());
                            VideoUploadsService.this.videoUploadingStatusListener.onVideoUploadingStatusChanged(videoUploadStatusModel);
                            try {
                                Thread.sleep(3000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        }
                        // Reads the field again, so if the listener was set to null during the
                        // loop this call throws, and the outer catch only prints the error.
                        VideoUploadsService.this.videoUploadingStatusListener.onVideoUploadingStatusChanged(videoUploadStatusModel);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * The same LocalBinder is handed to every client that binds.
     */
    IBinder mBinder = new LocalBinder();


    @Override
    public IBinder onBind(Intent arg0) {
        return mBinder;
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.i(LOG_TAG, "In onTaskRemoved");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(LOG_TAG, "In onDestroy");
    }

    public class LocalBinder extends Binder {
        /**
         * Returns the running service itself, so a bound activity can call instance methods such
         * as startStatusListener.
         */
        public VideoUploadsService getServerInstance() {
            return VideoUploadsService.this;
        }
    }

    /**
     * First step of the pipeline. A background task copies the content at selectedVideoUri into a
     * temp file, and compress runs on the result. A failed copy gives the listener "error" and
     * nothing more.
     */
    public static void saveAndCompress(final VideoStatusListener listener, final String href, final Activity activity, Uri selectedVideoUri, Intent intent, String notifTitle, UploadTokenModel uploadTokenModel) {
        BackgroundWorker.run(activity, "Preparing...", new BackgroundWorker.TaskHandler() {
            @Override
            public void onError(Exception e) {
                try {
                    listener.onVideoStatusChange("error", activity);
                    e.printStackTrace();
                    Log.d("comp", "err");
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onComplete(Object o) {
                // The background task's result is the temp file returned by
                // FileUtils.saveTempFile.
                File cacheFile = (File) o;
                compress(listener, href, activity, cacheFile, intent, notifTitle, uploadTokenModel);
            }

            @Override
            public Object backgroundTask() throws Exception {
                Log.d("saveAndCompress", "UploadVideoServiceFinal");
                return FileUtils.saveTempFile(activity, selectedVideoUri);

            }
        });
    }

    private static void compress(final VideoStatusListener listener, final String href, final Activity activity, File videoFile, Intent intent, String notifTitle, UploadTokenModel uploadTokenModel) {
        // Size before compression, sent with the analytics size event; 0 when there is no file.
        final long origSize = videoFile != null ? videoFile.length() : 0;

        BackgroundWorker.run(activity, "Compressing video...", new BackgroundWorker.TaskHandler() {
            @Override
            public void onError(Exception e) {
                try {
                    listener.onVideoStatusChange("error", activity);
                    e.printStackTrace();
                    Log.d("comp", "err");
                    if (SkillIDetailsFragment.getInstance() != null && SkillIDetailsFragment.getInstance().isVisible()) {
                        SkillIDetailsFragment.getInstance().prepareForSecond();
                    } else if (ChallengeInfoFragment.getInstance() != null && ChallengeInfoFragment.getInstance().isVisible()) {
                        ChallengeInfoFragment.getInstance().uploadingFinished = false;
                        ChallengeInfoFragment.getInstance().refreshScreen();
                    } else {
                        activity.finish();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }

            @Override
            public void onComplete(Object o) {
                File cacheFile = (File) o;
                if (cacheFile != null) {
                    FirebaseAnalyticsUtil.sendVideoSizeEvent(activity, origSize, cacheFile.length());
                    // The original and compressed sizes go to analytics first. A result of 140
                    // bytes or less is treated as a device that can't compress, so the upload is
                    // dropped.
                    if (cacheFile.length() <= 140) {
                        listener.onVideoStatusChange(COMPRESS_NOT_SUPPORTED, activity);
                        Toast.makeText(activity, "Video upload not supported on this device.", Toast.LENGTH_LONG).show();

                    } else {
                        listener.onVideoStatusChange(COMPRESS_COMPLETE, activity);
                        // The whole compressed file becomes the video/mp4 body. The REST upload
                        // sends it, and the other methods read its length as the upload size.
                        RequestBody requestFile =
                                RequestBody.create(MediaType.parse("video/mp4"), cacheFile);
                        // A token passed by the caller skips the token request to href.
                        if (uploadTokenModel != null) {
                            prepareUpload(uploadTokenModel, cacheFile, activity, requestFile, href, intent, notifTitle, listener);
                        } else {
                            informForUploading(activity, listener, requestFile, href, cacheFile, intent, notifTitle);
                        }
                    }
                } else {
                    // No compressed file shows a generic error dialog only; the listener gets no
                    // status.
                    MyGlobalFunctions.showAlertDialogWithTwoButton(activity, activity.getString(R.string.error_message));
                }

            }

            @Override
            public Object backgroundTask() throws Exception {
                // Compresses the temp file and returns the output file, which onComplete checks
                // for null and size.
                return MediaController.getInstance().convertVideo(videoFile.getPath(), activity);

            }
        });

    }


    /**
     * Checks for a connection, then POSTs to href to get an upload token. On 200 or 201 the raw
     * body is parsed with Gson into UploadTokenModel and passed to prepareUpload. On other codes,
     * the error body's "message" is shown in a dialog and passed to the listener, or "error" is
     * passed when the body has no message.
     */
    public static void informForUploading(Activity activity, VideoStatusListener listener, RequestBody file, String href, File cacheFile, Intent intent, String notifTitle) {
        api = new RestApi(activity);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(activity, "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            listener.onVideoStatusChange("error", activity);
                            e.printStackTrace();
                            Log.d("comp", "err");
                            try {
                                if (SkillIDetailsFragment.getInstance() != null && SkillIDetailsFragment.getInstance().isVisible()) {
                                    SkillIDetailsFragment.getInstance().prepareForSecond();
                                } else if (ChallengeInfoFragment.getInstance() != null) {
                                    ChallengeInfoFragment.getInstance().uploadingFinished = false;
                                    ChallengeInfoFragment.getInstance().refreshScreen();
                                } else {
                                    activity.finish();
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        } catch (Exception ignored) {

                        }
                    }

                    @Override
                    public void onComplete(Object o) {
                        try {
                            retrofit2.Response response = (retrofit2.Response) o;
                            if (response.code() == 200 || response.code() == 201) {
                                // The body is read as a raw string, so the call is expected to
                                // return a ResponseBody and not a parsed model.
                                UploadTokenModel uploadTokenModel = new Gson().fromJson(((ResponseBody) response.body()).string(), UploadTokenModel.class);
                                prepareUpload(uploadTokenModel, cacheFile, activity, file, href, intent, notifTitle, listener);
                            } else {

                                JSONObject responseBody = new JSONObject(response.errorBody().string());
                                if (responseBody.has("message")) {
                                    if (activity != null) {
                                        MyGlobalFunctions.showAlertDialogWithTwoButton(activity, responseBody.getString("message"));
                                    }
                                    listener.onVideoStatusChange(responseBody.getString("message"), activity);
                                } else {
                                    listener.onVideoStatusChange("error", activity);
                                }
                            }
                        } catch (Exception e) {
                            MyGlobalFunctions.showAlertDialogWithTwoButton(activity, "Can't Upload Video!");
                            try {
                                listener.onVideoStatusChange("error", activity);
                            } catch (Exception ignored) {
                            }

                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.postRequestMethod(href).execute();
                    }
                });
            }
        });
    }


    /**
     * Prepares the screens and starts the upload for a token. The upload type comes from the first
     * upload option, so a token without options throws at once. Each branch starts the transfer
     * and then startChecking, which records the entry and, for non-S3 uploads, starts polling.
     */
    private static void prepareUpload(UploadTokenModel uploadTokenModel, File cacheFile, Activity activity, RequestBody file, String href, Intent intent, String notifTitle, final VideoStatusListener listener) {
        uploadType = uploadTokenModel.getUploadOptions().get(0).getUploadType();
        // When a challenge info screen instance exists, startChecking gets an empty intent, so the
        // extras of the caller's intent are not stored with the entry.
        Intent intent2 = intent;
        if (ChallengeInfoFragment.getInstance() != null) {
            intent2 = new Intent();
        }
        try {
            if (SkillIDetailsFragment.getInstance() != null && SkillIDetailsFragment.getInstance().isVisible()) {
                SkillIDetailsFragment.getInstance().prepareForSecond();
            } else if (ChallengeInfoFragment.getInstance() != null && ChallengeInfoFragment.getInstance().isVisible()) {
                ChallengeInfoFragment.getInstance().uploadingFinished = false;
                ChallengeInfoFragment.getInstance().refreshScreen();
            } else if ((SkillChallengeInfoFragment.getInstance() != null && SkillChallengeInfoFragment.getInstance().isVisible())
                    ||
                    (AddSkillsChallengeFragment.getInstance() != null && AddSkillsChallengeFragment.getInstance().isVisible())) {

                Bundle bundle = intent.getExtras();

                if (AddSkillsChallengeFragment.getInstance() != null && AddSkillsChallengeFragment.getInstance().isVisible()) {
                    ((AppCompatActivity) activity).getSupportFragmentManager().popBackStackImmediate();
                }

                if (SkillChallengeInfoFragment.getInstance() != null && SkillChallengeInfoFragment.getInstance().isVisible()) {
                    ((AppCompatActivity) activity).getSupportFragmentManager().popBackStackImmediate();
                }

                if (SkillChallengeInfoFragment.getInstance() == null
                        || (SkillChallengeInfoFragment.getInstance() != null && !SkillChallengeInfoFragment.getInstance().isVisible())
                )
                    BaseFragmentUtil.replaceFragment(R.id.container, ((AppCompatActivity) activity).getSupportFragmentManager(), SkillChallengeInfoFragment.newInstance(bundle));

                if (ChallengeInfoFragment.getInstance() != null && ChallengeInfoFragment.getInstance().isVisible()) {
                    ChallengeInfoFragment.getInstance().uploadingFinished = false;
                    ChallengeInfoFragment.getInstance().refreshScreen();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {

            // Start event. completeEndpoint here is the static value from the previous
            // startChecking call, not this token's endpoint, and contentLength is the size of the
            // compressed file.
            FirebaseAnalyticsUtil.videoStatusEvent(activity, "upload_video_start", href, completeEndpoint, "", file.contentLength(), videoStatus);

        } catch (Exception ignored) {

        }
        // S3 path: the start endpoint is told the cache file's name, and startChecking stores this
        // token's S3 credentials so a resume can rebuild the client.
        if (uploadType == UploadType.S3Direct) {
            FilenameModel filenameModel = new FilenameModel();
            filenameModel.setFilename(cacheFile.getName());

            startS3Upload(activity, listener, uploadTokenModel.getCompleteEndpoint(), uploadTokenModel.getUploadOptions().get(0), href, cacheFile, filenameModel, uploadTokenModel.getToken(), intent2, file, notifTitle);
            try {
                startChecking(activity, file.contentLength(), uploadTokenModel.getToken(), uploadTokenModel.getCompleteEndpoint(), uploadTokenModel.getUploadOptions().get(0), href, intent2, notifTitle, file, cacheFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            // REST path: the whole body is sent with the token. The empty UploadOptions gives
            // startChecking no region or credentials for the stored entry.
            uploadVideo(activity, listener, uploadTokenModel.getToken(), uploadTokenModel.getCompleteEndpoint(), file, cacheFile, href);
            try {
                startChecking(activity, file.contentLength(), uploadTokenModel.getToken(), uploadTokenModel.getCompleteEndpoint(), new UploadOptions(), href, intent2, notifTitle, file, cacheFile);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Tells the start endpoint the file name. On 200, 201 or 204 it builds an S3 client from the
     * token's temporary session credentials and region, starts the upload, and records and
     * persists a progress entry under href. A TransferListener then updates the entry on each
     * state and progress change.
     */
    public static void startS3Upload(Activity activity, final VideoStatusListener listener, String completeEndpoint, final UploadOptions data, final String href, final File file, FilenameModel filenameModel, String token, Intent intent, final RequestBody requestBodyFile, String notifTitle) {
        api = new RestApi(activity);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(activity, "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            FirebaseAnalyticsUtil.videoStatusEvent(activity, "upload_video_error_amazon", href, completeEndpoint, e.getMessage(), requestBodyFile.contentLength(), videoStatus);
                            listener.onVideoStatusChange("error", activity);

                        } catch (Exception ignored) {

                        }
                    }

                    @Override
                    public void onComplete(Object o) {
                        try {
                            retrofit2.Response response = (retrofit2.Response) o;
                            if (response.code() == 200 || response.code() == 201 || response.code() == 204) {


                                // Looked up again for each S3 start, so the map is saved under the
                                // user signed in at this moment.
                                mainUserName = PreferencesManager.getInstance(activity).getUsername();

                                BasicSessionCredentials credentials = new BasicSessionCredentials(data.getAccessKeyId(), data.getSecretAccessKey(), data.getSessionToken());
                                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                                long time = new Date().getTime() - calendar.getTimeInMillis();
                                AmazonS3Client s3 = new AmazonS3Client(credentials);
                                s3.setRegion(Region.getRegion(Regions.fromName(data.getRegion())));

                                // setTimeOffset takes whole seconds, hence the division of the
                                // millisecond difference by 1000.
                                s3.setTimeOffset((int) (time / 1000));
                                Log.d("S3_INIT", "new transfer");

                                transferUtility = new TransferUtility(s3, activity);

                                // The object key is the option's key prefix, a slash and the file
                                // name; for a prefix "a/b" and a file "v.mp4" it is "a/b/v.mp4".
                                observer = transferUtility.upload(data.getBucket(), data.getKey() + "/" + file.getName(), file);

                                final VideoUploadStatusData currentS3Video = new VideoUploadStatusData();
                                currentS3Video.setAccessKeyId(data.getAccessKeyId());
                                currentS3Video.setSessionToken(data.getSessionToken());
                                currentS3Video.setSecretAccessKey(data.getSecretAccessKey());
                                currentS3Video.setId(href);
                                // Stores the transfer id, which TransferUtility keeps, so
                                // resumeAllVideoUploads can match this persisted entry to its
                                // transfer later.
                                currentS3Video.setS3VideoId(observer.getId());
                                currentS3Video.setStatusPercentage(0);
                                currentS3Video.setNotifTitle(notifTitle);
                                // The size recorded is that of the compressed request body; the
                                // completion call and the analytics events send it.
                                currentS3Video.setFilesize(requestBodyFile.contentLength());
                                currentS3Video.setName(notifTitle);
                                currentS3Video.setTockeId(token);
                                currentS3Video.setCompleteEndpoint(completeEndpoint);
                                currentS3Video.setHref(href);
                                currentS3Video.setRegion(data.getRegion());
                                currentS3Video.setCacheFile(file);
                                currentS3Video.setFile(requestBodyFile);
                                currentS3Video.setUploadType(UploadType.S3Direct);

                                // The entry is persisted before the listener is attached, so an
                                // upload cut off by the process dying can still be found by
                                // resumeAllVideoUploads.
                                videoUploadStatusModel.getHashMapVideos().put(href, currentS3Video);
                                PreferencesManager.getInstance(activity).setFailedVideos(mainUserName, videoUploadStatusModel);

                                if (listener != null)
                                    listener.onVideoStatusChange("uploading", activity);
                                transferListener = new TransferListener() {
                                    @Override
                                    public void onStateChanged(int id, TransferState state) {
                                        Log.d("S3_Completed ", state.name() + " changed");
                                        // On COMPLETED the server is told about the finished
                                        // upload, the entry is removed and the map saved, and the
                                        // cached file is deleted. The completion call's own result
                                        // does not affect this removal.
                                        if (state == TransferState.COMPLETED) {
                                            tellServerUploadVideoFinished(activity, listener, completeEndpoint, href, currentS3Video.getFilesize());
                                            videoUploadStatusModel.getHashMapVideos().remove(href);
                                            PreferencesManager.getInstance(activity).setFailedVideos(mainUserName, videoUploadStatusModel);
                                            if (file.exists()) {
                                                file.delete();
                                            }
                                        } else if (state == TransferState.FAILED) {
                                            videoUploadStatusModel.getHashMapVideos().put(href, currentS3Video);
                                            PreferencesManager.getInstance(activity).setFailedVideos(mainUserName, videoUploadStatusModel);

                                            if (listener != null)
                                                listener.onVideoStatusChange("error", activity);

                                            FirebaseAnalyticsUtil.videoStatusEvent(activity, "upload_video_error_amazon", href, completeEndpoint, state.name(), currentS3Video.getFilesize(), videoStatus);
                                        }

                                    }

                                    @Override
                                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                                        // For example, 3,000,000 of 12,000,000 bytes gives 0.25 *
                                        // 100 = 25. The float division keeps the fraction that
                                        // long division would drop.
                                        VideoUploadsService.videoStatus = (int) ((bytesCurrent / (float) bytesTotal) * 100);
                                        Log.d("S3_Status", "" + VideoUploadsService.videoStatus);

                                        currentS3Video.setStatusPercentage(videoStatus);

                                        // Each progress callback rewrites and saves the whole map,
                                        // so the persisted percentage follows the transfer.
                                        videoUploadStatusModel.getHashMapVideos().put(href, currentS3Video);
                                        PreferencesManager.getInstance(activity).setFailedVideos(mainUserName, videoUploadStatusModel);

                                        if (listener != null)
                                            listener.onVideoStatusChange("uploading", activity);
                                    }

                                    @Override
                                    public void onError(int id, Exception ex) {
                                        ex.printStackTrace();
                                        Log.d("S3_Error", "" + id);

                                        videoUploadStatusModel.getHashMapVideos().put(href, currentS3Video);
                                        PreferencesManager.getInstance(activity).setFailedVideos(mainUserName, videoUploadStatusModel);

                                        if (listener != null)
                                            listener.onVideoStatusChange("error", activity);
                                        FirebaseAnalyticsUtil.videoStatusEvent(activity, "upload_video_error_amazon", href, completeEndpoint, ex.getMessage(), currentS3Video.getFilesize(), videoStatus);

                                    }
                                };
                                observer.setTransferListener(transferListener);

                            } else {
                                JSONObject responseBody = new JSONObject(response.errorBody().string());
                                if (responseBody.has("message")) {
                                    listener.onVideoStatusChange(responseBody.getString("message"), activity);
                                    FirebaseAnalyticsUtil.videoStatusEvent(activity, "upload_video_error_amazon", href, completeEndpoint, responseBody.getString("message"), requestBodyFile.contentLength(), videoStatus);

                                } else {
                                    listener.onVideoStatusChange("error", activity);
                                }
                            }
                        } catch (Exception e) {
                            // The size is sent as 0 here, because the failure may come from
                            // reading the response or from setting up S3.
                            FirebaseAnalyticsUtil.videoStatusEvent(activity, "upload_video_error_amazon", href, completeEndpoint, e.getMessage(), 0, videoStatus);

                            if (activity != null)
                                MyGlobalFunctions.showAlertDialogWithTwoButton(activity, "Can't Upload video!");
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        // Tells the token's start endpoint which file name will be uploaded.
                        return api.s3IndicateStartUpload(data.getStartEndpoint(), filenameModel).execute();
                    }
                });
            }
        });
    }


    /**
     * Sends the whole compressed body to the REST upload with the token. On a request error the
     * listener gets "error", and a status check then asks the server how far the upload got and
     * resumes from there. The last argument is false when the error message mentions "timed".
     */
    public static void uploadVideo(final Activity activity, final VideoStatusListener listener, final String tockeId, final String completeEndpoint, final RequestBody file, final File cacheFile, String href) {
        api = new RestApi(activity);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(activity, "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {
                        try {
                            listener.onVideoStatusChange("error", activity);
                        } catch (Exception ignored) {
                        }
                        checkUploadVideoStatus(activity, tockeId, completeEndpoint, file, listener, cacheFile, 0, !e.getMessage().contains("timed"));
                    }

                    @Override
                    public void onComplete(Object o) {
                        try {
                            retrofit2.Response response = (retrofit2.Response) o;
                            if (response.code() == 200 || response.code() == 201) {
                                UploadStatusModel uploadStatusModel = (UploadStatusModel) response.body();
                                // Only a Completed status calls the complete endpoint and deletes
                                // the cache file. Any other status leaves the rest to the polling
                                // started by startChecking.
                                if (uploadStatusModel.getUploadStatus() == UploadStatus.Completed) {
                                    tellServerUploadVideoFinished(activity, listener, completeEndpoint, href, file.contentLength());
                                    if (cacheFile != null && cacheFile.exists()) {
                                        cacheFile.delete();
                                    }
                                }
                            } else {
                                JSONObject responseBody = new JSONObject(response.errorBody().string());
                                if (responseBody.has("message")) {
                                    listener.onVideoStatusChange(responseBody.getString("message"), activity);
                                } else {
                                    listener.onVideoStatusChange("error", activity);
                                }
                            }
                        } catch (Exception e) {
                            MyGlobalFunctions.showAlertDialogWithTwoButton(activity, "Can't Upload video!");
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.uploadVideo(tockeId, file).execute();
                    }
                });
            }
        });
    }


    /**
     * Restores uploads after a restart. The saved map replaces the in-memory one when present. For
     * each S3 entry, a client is rebuilt from the stored credentials and the entry's transfer is
     * found among the stored upload transfers, then given a new listener and resumed. Each other
     * entry gets a status check that resends the missing range, and startChecking restarts its
     * polling.
     */
    public static void resumeAllVideoUploads(final Activity context) {
        try {
            VideoUploadStatusModel failedVideos = PreferencesManager.getInstance(context).getFailedVideos();
            if (failedVideos != null) {
                videoUploadStatusModel = failedVideos;
            }


            if (videoUploadStatusModel != null && videoUploadStatusModel.getHashMapVideos() != null && !videoUploadStatusModel.getHashMapVideos().isEmpty()) {
                // The loop walks the same map that the listeners and startChecking write to, which
                // they do as callbacks arrive.
                for (Map.Entry<String, VideoUploadStatusData> entry : videoUploadStatusModel.getHashMapVideos().entrySet()) {
                    final VideoUploadStatusData data = entry.getValue();
                    // A new TransferUtility and transfer list are built for each S3 entry, from
                    // that entry's credentials and region.
                    if (data.getUploadType() != null && data.getUploadType() == UploadType.S3Direct) {
                        mainUserName = PreferencesManager.getInstance(context).getUsername();

                        BasicSessionCredentials credentials = new BasicSessionCredentials(data.getAccessKeyId(), data.getSecretAccessKey(), data.getSessionToken());
                        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        long time = new Date().getTime() - calendar.getTimeInMillis();
                        AmazonS3Client s3 = new AmazonS3Client(credentials);
                        s3.setRegion(Region.getRegion(Regions.fromName(data.getRegion())));
                        s3.setTimeOffset((int) (time / 1000));
                        transferUtility = new TransferUtility(s3, context);
                        observersList = transferUtility.getTransfersWithType(TransferType.UPLOAD);
                    }
                        try {
                            if (data.getUploadType() != null && data.getUploadType() == UploadType.S3Direct) {

                                for (int i = 0; i < observersList.size(); i++) {
                                    TransferObserver observer = observersList.get(i);
                                    // Completed and canceled transfers are skipped; any other
                                    // state, paused or failed included, is resumed when its id
                                    // matches.
                                    if (observer.getState() != TransferState.COMPLETED && observer.getState() != TransferState.CANCELED) {
                                        // Matches on the transfer id saved in setS3VideoId, so
                                        // only the transfer started for this entry is touched.
                                        if (observer.getId() == data.getS3VideoId()) {
                                            // Each matched transfer gets a listener of its own, for its
                                            // own entry.
                                            {
                                                transferListener = new TransferListener() {
                                                    @Override
                                                    public void onStateChanged(int id, TransferState state) {
                                                        Log.d("S3_Completed", id + "RESUME");
                                                        if (state == TransferState.COMPLETED) {

                                                            // The listener is null here because no screen waits
                                                            // on a resumed upload, and the entry's own href,
                                                            // endpoint and size feed the completion call.
                                                            tellServerUploadVideoFinished(context, null, data.getCompleteEndpoint(), data.getHref(), data.getFilesize());
                                                            videoUploadStatusModel.getHashMapVideos().remove(data.getHref());
                                                            PreferencesManager.getInstance(context).setFailedVideos(mainUserName, videoUploadStatusModel);
                                                            if (data.getCacheFile().exists()) {
                                                                data.getCacheFile().delete();
                                                            }
                                                        } else if (state == TransferState.FAILED) {
                                                            videoUploadStatusModel.getHashMapVideos().put(data.getHref(), data);
                                                            PreferencesManager.getInstance(context).setFailedVideos(mainUserName, videoUploadStatusModel);
                                                        }

                                                    }

                                                    @Override
                                                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                                                        VideoUploadsService.videoStatus = (int) ((bytesCurrent / (float) bytesTotal) * 100);
                                                        Log.d("S3_Status", "" + VideoUploadsService.videoStatus);
                                                        data.setStatusPercentage(videoStatus);
                                                        videoUploadStatusModel.getHashMapVideos().put(data.getHref(), data);
                                                        PreferencesManager.getInstance(context).setFailedVideos(mainUserName, videoUploadStatusModel);
                                                    }

                                                    @Override
                                                    public void onError(int id, Exception ex) {
                                                        ex.printStackTrace();
                                                        Log.d("S3_Error", "" + id);

                                                        videoUploadStatusModel.getHashMapVideos().put(data.getHref(), data);
                                                        PreferencesManager.getInstance(context).setFailedVideos(mainUserName, videoUploadStatusModel);
                                                    }
                                                };
                                            }

                                            observer.setTransferListener(transferListener);

                                            transferUtility.resume(observer.getId());

                                        }
                                    }
                                }


                            } else {
                                // Non-S3 entry: the status check reads the server's last byte and
                                // sends the rest of the cached file, with no listener to notify.
                                checkUploadVideoStatus(context, data.getTockeId(), data.getCompleteEndpoint(), data.getFile(), null, data.getCacheFile(), 0, true);
                                // The entry is stored again under its id, with its same-status
                                // counter reset to 0.
                                data.counterForSameStatus = 0;
                                videoUploadStatusModel.getHashMapVideos().put(data.getId(), data);

                                try {
                                    // startChecking polls according to the upload type in hand: this entry's.
                                    uploadType = data.getUploadType();
                                    startChecking(context, data.getFilesize(), data.getTockeId(), data.getCompleteEndpoint(), new UploadOptions(), data.getHref(), data.getIntent(), data.getNotifTitle(), data.getFile(), data.getCacheFile());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Sends the body for one byte range. Timeouts are counted per range string: a new range starts
     * the count at 0, and each repeat of the same range adds 1. A status check follows while the
     * count is below 4. For range R, the first timeout sets the count to 0, and the next three
     * repeats set it to 1, 2 and 3, each followed by a check. The fourth repeat sets it to 4,
     * which clears both fields and stops the retries.
     */
    public static void resumeUploadVideo(final Activity activity, final VideoStatusListener listener, final String tockeId, final String completeEndpoint, final RequestBody file, final String range, final File cacheFile) {
        api = new RestApi(activity);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(activity, "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {

                        if (e.getMessage().contains("timed")) {
                            if (!lastTimedOutRange.equalsIgnoreCase(range)) {
                                lastTimedOutRange = range;
                                rangeCount = 0;

                            } else {

                                rangeCount += 1;
                            }
                        }
                        // Errors other than timeouts leave the count as it is, so they keep
                        // retrying through status checks while it is below 4.
                        if (rangeCount < 4) {
                            checkUploadVideoStatus(activity, tockeId, completeEndpoint, file, listener, cacheFile, 0, !e.getMessage().contains("timed"));
                        } else {
                            rangeCount = 0;
                            lastTimedOutRange = "";
                        }
                    }

                    @Override
                    public void onComplete(Object o) {
                        try {
                            retrofit2.Response response = (retrofit2.Response) o;
                            if (response.code() == 200 || response.code() == 201) {
                                UploadStatusModel uploadStatusModel = (UploadStatusModel) response.body();
                                if (uploadStatusModel.getUploadStatus() == UploadStatus.Completed) {
                                    // The href is passed as empty here, so the completion
                                    // analytics for a resumed upload carry no href.
                                    tellServerUploadVideoFinished(activity, listener, completeEndpoint, "", file.contentLength());
                                    if (cacheFile != null && cacheFile.exists()) {
                                        cacheFile.delete();
                                    }
                                }
                            } else {
                                JSONObject responseBody = new JSONObject(response.errorBody().string());
                                if (responseBody.has("message")) {
                                    listener.onVideoStatusChange(responseBody.getString("message"), activity);
                                } else {
                                    listener.onVideoStatusChange("error", activity);
                                }
                            }
                        } catch (Exception e) {
                            MyGlobalFunctions.showAlertDialogWithTwoButton(activity, "Can't Upload video!");
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.resumeUploadVideo(tockeId, range, file).execute();
                    }
                });
            }
        });
    }


    /**
     * Asks the server for the upload's status by token. Completed calls the complete endpoint.
     * Otherwise the cached file is read whole into memory and the part from the server's last byte
     * on is sent with resumeUploadVideo. Failed requests are retried with numberOfTries increased:
     * starting from 0, the calls at 0 to 3 retry, and an error at 4 reports "error".
     */
    public static void checkUploadVideoStatus(final Activity activity, final String tockeId, final String completeEndpoint, final RequestBody file, final VideoStatusListener listener, final File cacheFile, final int numberOfTries, final boolean retry) {
        api = new RestApi(activity);
        BackgroundWorker.run(activity, "", new BackgroundWorker.TaskHandler() {
            @Override
            public void onError(Exception e) {
                if (numberOfTries > 3) {
                    try {
                        listener.onVideoStatusChange("error", activity);
                        e.printStackTrace();
                    } catch (Exception ignored) {
                    }
                } else {
                    checkUploadVideoStatus(activity, tockeId, completeEndpoint, file, listener, cacheFile, numberOfTries + 1, !e.getMessage().contains("timed"));

                }
            }

            @Override
            public void onComplete(Object o) {
                try {
                    retrofit2.Response response = (retrofit2.Response) o;
                    // The body is cast before the code is checked, since a non-success response
                    // has a null body. Only 200 and 201 lead anywhere; other codes end the chain
                    // without a status.
                    UploadStatusModel uploadStatusModel = (UploadStatusModel) response.body();
                    if (response.code() == 200 || response.code() == 201) {
                        if (uploadStatusModel.getUploadStatus() == UploadStatus.Completed) {
                            tellServerUploadVideoFinished(activity, listener, completeEndpoint, "", file.contentLength());
                        } else {

                            // The buffer's size is the file length cast to int, so the whole
                            // cached file must fit in one array. If the file can't be opened or
                            // read, the error is only printed and the buffer keeps its zero bytes.
                            byte[] videoByte = new byte[(int) cacheFile.length()];
                            try {
                                BufferedInputStream bis = new BufferedInputStream(new FileInputStream(cacheFile));
                                bis.read(videoByte, 0, videoByte.length);
                                bis.close();
                            } catch (FileNotFoundException e1) {
                                e1.printStackTrace();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }

                            // Keeps only the bytes the server has not yet received. For a file of
                            // 1,000 bytes and lastByte 400, the new body holds bytes 400 to 999,
                            // which is 600 bytes.
                            byte[] newVideo = Arrays.copyOfRange(videoByte, uploadStatusModel.getLastByte(), videoByte.length);
                            RequestBody requestFile =
                                    RequestBody.create(MediaType.parse("video/mp4"), newVideo);
                            // A content-range style header with an inclusive end and the total
                            // size: for the same example it reads "bytes 400-999/1000".
                            String range = "bytes " + uploadStatusModel.getLastByte() + "-" + (videoByte.length - 1) + "/" + videoByte.length;

                            resumeUploadVideo(activity, listener, tockeId, completeEndpoint, requestFile, range, cacheFile);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyGlobalFunctions.showAlertDialogWithTwoButton(activity, "Can't Upload Video!");
                }
            }

            @Override
            public Object backgroundTask() throws Exception {
                return api.uploadVideoStatus(tockeId).execute();
            }
        });
    }


    /**
     * Single status request used by startChecking's polling. It reports "complete", the server's
     * last byte as a decimal string, or "error", always with -1 as the second argument.
     */
    public static void checkUploadVideoStatus(final Context context, final VideoStatusDownloadingListener listener, final String tockeId, final String completeEndpoint) {
        api = new RestApi(context);
        BackgroundWorker.run(context, "", new BackgroundWorker.TaskHandler() {
            @Override
            public void onError(Exception e) {
                // A timeout is not reported here. It starts the next poll at once, so the
                // polling chain goes on.
                if (!e.getMessage().contains("timeout")) {
                    // A non-timeout error ends the poll with "error" to the listener. Unlike the
                    // other overload there is no count of tries.
                    try {
                        listener.onVideoDownload("error", -1);
                        e.printStackTrace();
                    } catch (Exception ignored) {
                    }
                } else {
                    checkUploadVideoStatus(context, listener, tockeId, completeEndpoint);
                }
            }

            @Override
            public void onComplete(Object o) {
                try {
                    retrofit2.Response response = (retrofit2.Response) o;
                    Log.d("CHECK UPLOAD", "....");
                    if (response.code() == 200 || response.code() == 201) {
                        UploadStatusModel uploadStatusModel = (UploadStatusModel) response.body();
                        if (uploadStatusModel.getUploadStatus() == UploadStatus.Completed) {
                            // These two reports are what drive startChecking's listener:
                            // "complete" ends the chain, and a number becomes a percentage.
                            listener.onVideoDownload("complete", -1);
                        } else {
                            listener.onVideoDownload(uploadStatusModel.getLastByte() + "", -1);
                        }
                    } else {
                        // Other codes report "error", which leaves the percentage at -1 in
                        // startChecking's listener unless an S3 percentage is set, so the polling
                        // stops.
                        listener.onVideoDownload("error", -1);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public Object backgroundTask() throws Exception {
                return api.uploadVideoStatus(tockeId).execute();
            }
        });
    }


    /**
     * POSTs to the complete endpoint to mark the upload finished. A 200, 201 or 204 gives the
     * listener "OK", sends the map broadcast and logs the finish event. Other codes log an error
     * event only when the body has a "message", and then make no listener call. The listener may
     * be null, as it is for resumed uploads.
     */
    public static void tellServerUploadVideoFinished(final Activity activity, final VideoStatusListener listener, String completeEndpoint, String href, long size) {
        api = new RestApi(activity);
        api.checkInternet(new Runnable() {
            @Override
            public void run() {
                BackgroundWorker.run(activity, "", new BackgroundWorker.TaskHandler() {
                    @Override
                    public void onError(Exception e) {

                        // A failed completion call is reported to the listener as "error", and
                        // the analytics event records the failure.
                        try {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onVideoStatusChange("error", activity);
                            }
                            FirebaseAnalyticsUtil.videoStatusEvent(activity, "upload_video_error_topya", href, completeEndpoint, e.getMessage(), size, videoStatus);
                        } catch (Exception ignored) {

                        }
                    }

                    @Override
                    public void onComplete(Object o) {
                        try {
                            retrofit2.Response response = (retrofit2.Response) o;
                            if (response.code() == 204 || response.code() == 200 || response.code() == 201) {
                                if (listener != null) {
                                    listener.onVideoStatusChange("OK", activity);
                                }
                                // The screens showing uploads refresh on this broadcast, as on the end of
                                // a simulated upload.
                                activity.sendBroadcast(new Intent(mBroadcastStringAction).putExtra("Data", videoUploadStatusModel.printMap())
                                        .putExtra(numberOfUploadingVideos, videoUploadStatusModel.getHashMapVideos().size()));
                                FirebaseAnalyticsUtil.videoStatusEvent(activity, "upload_video_finished", href, completeEndpoint, "", size, videoStatus);

                            } else {
                                // A non-success code with no "message" in the body leaves no
                                // trace: no listener status and no analytics event.
                                JSONObject responseBody = new JSONObject(response.errorBody().string());
                                if (responseBody.has("message")) {
                                    FirebaseAnalyticsUtil.videoStatusEvent(activity, "upload_video_error_topya", href, completeEndpoint, responseBody.getString("message"), size, videoStatus);
                                }
                            }
                        } catch (Exception e) {
                            FirebaseAnalyticsUtil.videoStatusEvent(activity, "upload_video_error_topya", href, completeEndpoint, e.getMessage(), size, videoStatus);
                            if (listener != null) {
                                listener.onVideoStatusChange("error", activity);
                            }
                        }
                    }

                    @Override
                    public Object backgroundTask() throws Exception {
                        return api.postRequestMethod(completeEndpoint).execute();
                    }
                });
            }
        });
    }


    /**
     * Records a new upload at 0% under href and builds the listener that turns status replies into
     * percentages in the map. For non-S3 uploads it also starts the polling chain. The activity
     * argument is cast to AppCompatActivity for fragment work; that code sits in a try block, so a
     * failure there does not stop the recording.
     */
    public static void startChecking(Context activity, long filesizeAll, String tockenId, String uploadEndoint, UploadOptions data, String href, Intent intent, String notifTitle, RequestBody file, File cacheFile) {
        try {

            // Pops the back stack only when the four info screens have no instance and the path
            // edit and path create screens both exist but are hidden.
            if (SkillIDetailsFragment.getInstance() == null && PathInfoFragment.getInstance() == null && ChallengeInfoFragment.getInstance() == null && SkillChallengeInfoFragment.getInstance() == null && EditPathFragment.getInstance() != null && !EditPathFragment.getInstance().isVisible()
            && CreateSkillPathFragment.getInstance() != null && !CreateSkillPathFragment.getInstance().isVisible()) {
                ((AppCompatActivity) activity).getSupportFragmentManager().popBackStackImmediate();
            }
            // For an href containing "OverviewVideo", the path edit screen is shown, built from
            // the stored intent's extras.
            if (href.contains("OverviewVideo")) {
                BaseFragmentUtil.replaceFragment(R.id.container, ((AppCompatActivity) activity).getSupportFragmentManager(), EditPathFragment.newInstance(intent.getExtras()), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These statics hold the latest upload's values. The polling listener reads this call's
        // own values, so a later startChecking call does not redirect a chain already running.
        filesize = filesizeAll;
        tokenId = tockenId;
        completeEndpoint = uploadEndoint;
        // The new entry has percentage 0, videoStatusAPI -1 and the region of the given options.
        // An entry already stored under the same href is replaced.
        videoUploadStatusModel.getHashMapVideos().put(href, new VideoUploadStatusData(href, 0, notifTitle, filesizeAll, tockenId, uploadEndoint, href, intent, notifTitle, file, cacheFile, uploadType, -1, data.getRegion()));

        // For S3 the session credentials are copied into the entry, so resumeAllVideoUploads can
        // rebuild the client from the saved map.
        if (uploadType == UploadType.S3Direct) {
            videoUploadStatusModel.getHashMapVideos().get(href).setAccessKeyId(data.getAccessKeyId());
            videoUploadStatusModel.getHashMapVideos().get(href).setSecretAccessKey(data.getSecretAccessKey());
            videoUploadStatusModel.getHashMapVideos().get(href).setSessionToken(data.getSessionToken());
        }
        // Captured at this point, so the listener keeps this upload's type even when a later call
        // changes the static uploadType.
        final UploadType chainUploadType = uploadType;
        statusListener = new VideoStatusDownloadingListener() {
            @Override
            public void onVideoDownload(String status, int videoStatusAPI) {
                long percent = -1;
                // The shared S3 percentage takes priority once any S3 progress has been seen in
                // the process; until then the server's byte offset is used.
                if (VideoUploadsService.videoStatus == -1) {

                    try {
                        // The server reports a byte offset, which is turned into a percentage. For
                        // filesize 5,000,000, onePercent is 50,000, lastByte 1,250,000 gives 25. A
                        // non-numeric status such as "complete" or "error", or a filesize under
                        // 100 (divide by zero), throws. The exception is swallowed, percent stays
                        // -1.
                        long lastByte = Long.parseLong(status);
                        long onePercent = filesizeAll / 100;
                        percent = lastByte / onePercent;
                    } catch (Exception ignored) {

                    }
                } else {
                    percent = VideoUploadsService.videoStatus;
                }

                // On "complete" the entry is first written at 100%, then removed, so the map is
                // left without this upload. The skill details screen is popped when it is visible.
                if (status.contains("complete")) {
                    try {
                        if (SkillIDetailsFragment.getInstance() != null && SkillIDetailsFragment.getInstance().isVisible())
                            ((AppCompatActivity) activity).getSupportFragmentManager().popBackStackImmediate();
                    } catch (Exception ignored) {
                    }
                    videoUploadStatusModel.getHashMapVideos().put(href, new VideoUploadStatusData(href, 100, notifTitle, filesizeAll, tockenId, uploadEndoint, href, intent, notifTitle, file, cacheFile, chainUploadType, videoStatusAPI, data.getRegion()));
                    videoUploadStatusModel.getHashMapVideos().remove(href);

                } else if (percent != -1) {

                    videoUploadStatusModel.getHashMapVideos().put(href, new VideoUploadStatusData(href, (int) percent, notifTitle, filesizeAll, tockenId, uploadEndoint, href, intent, notifTitle, file, cacheFile, chainUploadType, videoStatusAPI, data.getRegion()));
                    // A computed 100% also removes the entry, but a non-S3 chain still sends its
                    // next status request until "complete" arrives.
                    if ((int) percent == 100) {
                        videoUploadStatusModel.getHashMapVideos().remove(href);
                    }

                    // Each status answer for a non-S3 upload triggers the next status request. The
                    // chain ends on "complete", or when percent stays -1, for example on "error".
                    if (chainUploadType != UploadType.S3Direct) {
                        checkUploadVideoStatus(activity, this, tockenId, uploadEndoint);
                    }
                }
            }
        };

        // S3 uploads are not polled; their progress comes from the TransferListener callbacks. A
        // REST upload starts its chain here with the statics just set, which equal this call's
        // token and endpoint.
        if (uploadType != UploadType.S3Direct) {
            checkUploadVideoStatus(activity, statusListener, tokenId, completeEndpoint);
        }

    }
}
