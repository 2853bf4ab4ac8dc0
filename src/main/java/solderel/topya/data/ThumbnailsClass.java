/*
 * Describes one thumbnail image, with height, width and aspect ratio kept as strings.
 */
package solderel.topya.data;

import java.io.Serializable;

public class ThumbnailsClass implements Serializable {
    public String mediaUrl;
    public String contentType;
    public String height;
    public String width;
    public String aspectRatio;

    /**
     * Returns the file name after the last slash of mediaUrl, or empty when mediaUrl is null.
     */
    public String getImageName() {
        String id = "";
        if (mediaUrl != null) {
            String[] parts = mediaUrl.split("/");
            id = parts[parts.length - 1];
        }
        return id;
    }
}
