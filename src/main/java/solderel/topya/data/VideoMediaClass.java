/*
 * One source of a video: its URL, content type and format.
 */
package solderel.topya.data;

import java.io.Serializable;

public class VideoMediaClass implements Serializable {
    public String contentType;
    public String mediaUrl;

    public VideoType type;
}
