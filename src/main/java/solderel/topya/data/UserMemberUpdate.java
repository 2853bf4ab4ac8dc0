/*
 * Names a user by link and carries new first and last names.
 */
package solderel.topya.data;

public class UserMemberUpdate {
    public String userHref;
    public String firstName;
    public String lastName;
}
