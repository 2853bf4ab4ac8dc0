package solderel.topya.Model.user.badge;

import java.io.Serializable;

/**
 * One badge, shown by its image.
 */
public class Badge implements Serializable {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
