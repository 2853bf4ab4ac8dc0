package solderel.topya.Model;

import java.io.Serializable;

import solderel.topya.utils.UploadType;

/**
 * One way to upload a video. For S3Direct it carries the temporary S3 session credentials, the
 * bucket and key prefix, and the endpoint to call before the upload starts.
 */
public class UploadOptions implements Serializable {
    private UploadType uploadType;
    private String accessKeyId;
    private String secretAccessKey;
    private String sessionToken;
    private String region;
    private String bucket;
    private String key;
    private String startEndpoint;

    public UploadOptions() {
    }

    public UploadType getUploadType() {
        return uploadType;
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

    public String getRegion() {
        return region;
    }

    public String getBucket() {
        return bucket;
    }

    public String getKey() {
        return key;
    }

    public String getStartEndpoint() {
        return startEndpoint;
    }
}
