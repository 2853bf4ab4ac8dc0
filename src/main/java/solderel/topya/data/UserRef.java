/*
 * A minimal user reference: a username and a link.
 */
package solderel.topya.data;

public class UserRef {
    public String username;
    public String href;
}
