package solderel.topya.utils;

/**
 * How a video goes up: S3Direct is the S3 path; any other value takes the token upload.
 */
public enum UploadType {
    S3Direct
}
