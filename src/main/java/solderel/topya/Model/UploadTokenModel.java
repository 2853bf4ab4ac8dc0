/*
 * Details for one upload: the upload type, the endpoint to send data to, a token, the endpoint to
 * call when done, and a list of UploadOptions.
 */
package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.utils.UploadType;

public class UploadTokenModel implements Serializable {


    /**
     * UploadType comes from the utils package and also drives VideoUploadStatusData.
     */
    private UploadType uploadType;

    private String uploadEndpoint;
    private String token;
    private String completeEndpoint;

    /**
     * Unlike the lists in some sibling models, this has no default and stays null until set.
     */
    private ArrayList<UploadOptions> uploadOptions;


    public UploadType getUploadType() {
        return uploadType;
    }

    public void setUploadType(UploadType uploadType) {
        this.uploadType = uploadType;
    }

    public String getUploadEndpoint() {
        return uploadEndpoint;
    }

    public void setUploadEndpoint(String uploadEndpoint) {
        this.uploadEndpoint = uploadEndpoint;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCompleteEndpoint() {
        return completeEndpoint;
    }

    public void setCompleteEndpoint(String completeEndpoint) {
        this.completeEndpoint = completeEndpoint;
    }

    public ArrayList<UploadOptions> getUploadOptions() {
        return uploadOptions;
    }

    public void setUploadOptions(ArrayList<UploadOptions> uploadOptions) {
        this.uploadOptions = uploadOptions;
    }
}
