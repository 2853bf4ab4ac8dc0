// Stand-in for the AWS SDK's AmazonS3Client: holds the credentials, region and clock offset a
// TransferUtility is built with.
package com.amazonaws.services.s3;

import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.regions.Region;

public class AmazonS3Client {
    private final BasicSessionCredentials credentials;
    private Region region;
    private int timeOffset;

    public AmazonS3Client(BasicSessionCredentials credentials) {
        this.credentials = credentials;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
    }
}
