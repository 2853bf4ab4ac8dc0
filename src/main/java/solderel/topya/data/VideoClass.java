/*
 * Describes a video by name, status and title, with its thumbnail images and its media sources.
 */
package solderel.topya.data;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoClass implements Serializable{
    public String name;

    public String status;
    public String title;
    public ArrayList<ThumbnailsClass> thumbnails;

    public ArrayList<VideoMediaClass> videoMedia;
}
