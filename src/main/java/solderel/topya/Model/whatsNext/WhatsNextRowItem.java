/*
 * One Serializable row entry made of an item type and video data.
 */
package solderel.topya.Model.whatsNext;

import java.io.Serializable;

public class WhatsNextRowItem implements Serializable {


     private WhatsNextItemTypes itemType;
     /**
      * Only video data has a field here, whatever itemType says, so other types carry no payload
      * in this class.
      */
     private WhatsNextVideoData video;

    public WhatsNextVideoData getVideo() {
        return video;
    }

    public void setVideo(WhatsNextVideoData video) {
        this.video = video;
    }

    public WhatsNextItemTypes getItemType() {
        return itemType;
    }

    public void setItemType(WhatsNextItemTypes itemType) {
        this.itemType = itemType;
    }
}
