/*
 * Carries a list of banner items and a count. Each banner has a type, a description and a link,
 * and an id can be cut from the end of that link's destination path. The count is stored on its
 * own and is not taken from the list size.
 */
package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.data.ThumbnailsClass;

public class HomeBannerModel implements Serializable {
    private ArrayList<HomeBannerClass> items;

    public ArrayList<HomeBannerClass> getItems() {
        return items;
    }

    public void setItems(ArrayList<HomeBannerClass> items) {
        this.items = items;
    }

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public class HomeBannerClass implements Serializable {
        public String itemType;
        public String description;

        public class LinkObject implements Serializable {
            public String name;
            public String destinationHref;
            public ArrayList<ThumbnailsClass> thumbnails;

            /**
             * Returns the last slash-separated segment of destinationHref, or "" when it is null
             * or has no segments. For example, "teams/42" gives "42", and "teams/42/" also gives
             * "42" because split drops trailing empty strings. "/" splits into an empty array, so
             * it gives "".
             */
            public String getTeamId() {
                if (destinationHref != null) {
                    String[] sep = destinationHref.split("/");

                    return sep.length > 0 ? sep[sep.length - 1] : "";
                }

                return "";
            }
        }

        public LinkObject link;
    }
}
