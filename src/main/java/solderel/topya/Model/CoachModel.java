/*
 * Holds one decoded page of virtual coaches; callers reach only the item list, as count and page
 * have no getter.
 */
package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.data.CoachObject;
import solderel.topya.data.NextPageObject;

/**
 * One page of virtual coaches.
 */
public class CoachModel implements Serializable {
    private int count;
    private ArrayList<CoachObject> items = new ArrayList<>();
    private NextPageObject page;

    public ArrayList<CoachObject> getItems() {
        return items;
    }
}
