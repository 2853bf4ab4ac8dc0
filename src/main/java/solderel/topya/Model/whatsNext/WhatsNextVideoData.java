package solderel.topya.Model.whatsNext;

import java.io.Serializable;

/**
 * The video of a What's Next row. No caller reads its members.
 */
public class WhatsNextVideoData implements Serializable {
}
