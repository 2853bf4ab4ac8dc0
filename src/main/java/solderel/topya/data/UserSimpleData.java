/*
 * Stores a summary of a user: avatar, username, a time in milliseconds, and either a token or a
 * registration key. The constructor that is chosen decides whether mustChangePassword is set. No
 * constructor sets password.
 */
package solderel.topya.data;

import java.io.Serializable;

import solderel.topya.Model.Token;

public class UserSimpleData implements Serializable {

    public String avatarURL;
    public String username;
    public Token token;
    public String password;
    public String completeRegistrationKey;
    public long timeinMill;
    public boolean mustChangePassword = false;

    /**
     * The token path leaves completeRegistrationKey null and mustChangePassword false.
     */
    public UserSimpleData(String avatarURL, String username, Token token, long timeinMill) {
        this.avatarURL = avatarURL;
        this.username = username;
        this.token = token;
        this.timeinMill = timeinMill;
        this.mustChangePassword = false;
    }
   /**
    * The registration-key path leaves token null and sets mustChangePassword to true.
    */
   public UserSimpleData(String avatarURL, String username, String completeRegistrationKey, long timeinMill) {
        this.avatarURL = avatarURL;
        this.username = username;
        this.completeRegistrationKey = completeRegistrationKey;
        this.timeinMill = timeinMill;
        this.mustChangePassword = true;
    }




    /**
     * Leaves every field at its default, so mustChangePassword is false.
     */
    public UserSimpleData() {

    }
}
