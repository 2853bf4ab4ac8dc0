/*
 * Wraps one help video's VideoClass data, which a single getter exposes read-only.
 */
package solderel.topya.Model;

import java.io.Serializable;

import solderel.topya.data.VideoClass;

/**
 * One help video.
 */
public class TutorialVideoItem implements Serializable {
    private VideoClass video;

    public VideoClass getVideo() {
        return video;
    }
}
