/*
 * A serializable record of a coach's link, display name and avatar address.
 */
package solderel.topya.data;

import java.io.Serializable;

public class CoachObject implements Serializable{
    public String href;
    public String name;
    public String avatarURL;

}
