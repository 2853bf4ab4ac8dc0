/*
 * Holds one decoded page of help videos; only the items are exposed, and count and page have no
 * getter.
 */
package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.data.NextPageObject;

/**
 * One page of help videos.
 */
public class TutorialVideoModel implements Serializable {
    private int count;
    private ArrayList<TutorialVideoItem> items = new ArrayList<>();
    private NextPageObject page;

    public ArrayList<TutorialVideoItem> getItems() {
        return items;
    }
}
