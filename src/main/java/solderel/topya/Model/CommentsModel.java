package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;

import solderel.topya.data.NextPageObject;

/**
 * One page of comments; count is the server's total, not items.size().
 */
public class CommentsModel implements Serializable {
    private int count;
    private ArrayList<CommentItem> items = new ArrayList<>();
    private NextPageObject page;

    public int getCount() {
        return count;
    }

    public ArrayList<CommentItem> getItems() {
        return items;
    }
}
