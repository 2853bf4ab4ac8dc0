/*
 * State of one video upload kept between progress updates: identifiers, display name, percentage
 * done, a counter for repeated zero progress, size, token and completion endpoint, notification
 * intent and title, the request body, a local cache file, an S3 video id, region and temporary
 * credentials. Uploads are held in VideoUploadStatusModel's map.
 */
package solderel.topya.Model;

import android.content.Intent;

import java.io.File;
import java.io.Serializable;

import okhttp3.RequestBody;

import solderel.topya.utils.UploadType;

public class VideoUploadStatusData implements Serializable {

    private String id;
    private String name;
    /**
     * Progress in percent. The setter changes only this field, so callers must update
     * previousStatus and counterForSameStatus themselves.
     */
    private int statusPercentage = 0;
    /**
     * Public and read directly as well as through its accessors.
     */
    public int counterForSameStatus = 0;
    /**
     * The percentage at the last recorded update, compared against to see whether progress has
     * moved.
     */
    private int previousStatus = 0;
    private long filesize;
    private String tockeId;
    private String completeEndpoint;
    private String href;

    /**
     * The three credential fields and region are filled only by their setters or the constructor's
     * region argument. The constructor leaves the credentials null.
     */
    private String accessKeyId;
    private String secretAccessKey;
    private String sessionToken;
    private String region;

    private Intent intent;
    private String notifTitle;
    /**
     * Not kept with the stored uploads (Gson cannot make a RequestBody again); a resumed upload
     * reads cacheFile instead.
     */
    private transient RequestBody file;

    /**
     * A java.io.File is serializable, so this path survives where the transient body does not.
     */
    private File cacheFile;

    private int s3VideoId;

    private UploadType uploadType;


    public VideoUploadStatusData() {

    }

/**
 * Starts a fresh record, so counterForSameStatus is 0 on entry. For example, statusPercentage 0
 * gives counter 1 and previousStatus 0, while statusPercentage 40 gives counter 0 and
 * previousStatus 40.
 */
public VideoUploadStatusData(String id, int statusPercentage, String name, long filesize,String tockeId,String completeEndpoint, String href, Intent intent, String notifTitle, RequestBody file, File cacheFile,UploadType uploadType,int s3VideoId,String region) {
        this.id = id;
        this.name = name;
        this.statusPercentage = statusPercentage;
        this.filesize = filesize;
        this.tockeId = tockeId;
        this.completeEndpoint = completeEndpoint;
        this.href = href;
        this.intent = intent;
        this.notifTitle = notifTitle;
        this.file = file;
        this.cacheFile = cacheFile;
        if ((statusPercentage == 0)) {
            // The pre-increment returns the new value, so the assignment stores 1 here rather than
            // undoing the increment.
            counterForSameStatus = ++counterForSameStatus;
        } else {
            counterForSameStatus = 0;
        }

        // Seeded with the starting percentage so the first later update has a baseline to compare
        // against.
        this.previousStatus = statusPercentage;

        this.uploadType = uploadType;

        this.s3VideoId = s3VideoId;

        this.region = region;

    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatusPercentage() {
        return statusPercentage;
    }

    public void setStatusPercentage(int statusPercentage) {
        this.statusPercentage = statusPercentage;
    }

    public int getCounterForSameStatus() {
        return counterForSameStatus;
    }

    public void setCounterForSameStatus(int counterForSameStatus) {
        this.counterForSameStatus = counterForSameStatus;
    }

    public int getPreviousStatus() {
        return previousStatus;
    }

    public void setPreviousStatus(int previousStatus) {
        this.previousStatus = previousStatus;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public String getTockeId() {
        return tockeId;
    }

    public void setTockeId(String tockeId) {
        this.tockeId = tockeId;
    }

    public String getCompleteEndpoint() {
        return completeEndpoint;
    }

    public void setCompleteEndpoint(String completeEndpoint) {
        this.completeEndpoint = completeEndpoint;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public String getNotifTitle() {
        return notifTitle;
    }

    public void setNotifTitle(String notifTitle) {
        this.notifTitle = notifTitle;
    }

    public RequestBody getFile() {
        return file;
    }

    public void setFile(RequestBody file) {
        this.file = file;
    }

    public File getCacheFile() {
        return cacheFile;
    }

    public void setCacheFile(File cacheFile) {
        this.cacheFile = cacheFile;
    }


    public UploadType getUploadType() {
        return uploadType;
    }

    public void setUploadType(UploadType uploadType) {
        this.uploadType = uploadType;
    }

    public int getS3VideoId() {
        return s3VideoId;
    }

    public void setS3VideoId(int s3VideoId) {
        this.s3VideoId = s3VideoId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getSecretAccessKey() {
        return secretAccessKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setSecretAccessKey(String secretAccessKey) {
        this.secretAccessKey = secretAccessKey;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }
}
