/*
 * Paging data: the next and previous page links and a count.
 */
package solderel.topya.data;

import java.io.Serializable;

public class NextPageObject  implements Serializable{
    public String nextHref;
    public String prevHref;
    public int count;

}
