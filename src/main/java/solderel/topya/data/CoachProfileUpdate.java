/*
 * Carries the editable coach profile fields, including a replacement password, as plain strings.
 */
package solderel.topya.data;

public class CoachProfileUpdate {
    public String username;
    public String emailAddress;
    public String firstName;
    public String lastName;
    public String newPassword;
}
