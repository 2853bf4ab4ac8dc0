/*
 * Groups the strings that registering a new coach account needs.
 */
package solderel.topya.data;

public class CoachRegisterCreate {
    public String username;
    public String firstName;
    public String lastName;
    public String email;
    public String password;

}
