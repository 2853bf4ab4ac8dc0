/*
 * Holds one page of product entries with a count and a next-page pointer. Each entry has
 * availability, status, href, path, name, a player, per-skill counts and an untyped purchase
 * status.
 */
package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.Model.path.PathItem;
import solderel.topya.Model.user.User;
import solderel.topya.data.NextPageObject;

public class ProductsModel implements Serializable {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public class ProductsModelClass implements Serializable {
        /**
         * Private, so outside code can hold the skill list but cannot name its element type to
         * read count.
         */
        private class SkillProductClass implements Serializable {
            public int count;
        }

        public String availability;
        public String status;
        public String href;
        public PathItem path;
        public String name;

        /**
         * Returns the last href segment, so "products/5" gives "5"; a null href, or one made only
         * of slashes, gives "".
         */
        public String getHrefId() {
            if (href != null) {
                String[] sep = href.split("/");

                return sep.length > 0 ? sep[sep.length - 1] : "";
            }

            return "";
        }

        public ArrayList<SkillProductClass> skill;
        public User player;
        /**
         * Declared as Object, so its runtime type depends on what fills it, and callers must check
         * it before casting.
         */
        public Object purchaseStatus;
    }

    public ArrayList<ProductsModelClass> getItems() {
        return items;
    }

    public void setItems(ArrayList<ProductsModelClass> items) {
        this.items = items;
    }

    private ArrayList<ProductsModelClass> items;

    public NextPageObject getPage() {
        return page;
    }

    public void setPage(NextPageObject page) {
        this.page = page;
    }

    private NextPageObject page;
}
