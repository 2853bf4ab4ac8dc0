/*
 * Builds an update payload for a player by copying fields from a User through morphObject. It
 * copies identity, contact and password, gender, country, organizations, birth date and the
 * virtual coach link. Fields that morphObject never sets keep their defaults: the permission
 * flags, phone number, active flag and invitation codes.
 */
package solderel.topya.data;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import solderel.topya.Model.Filter.FilterItem;
import solderel.topya.Model.GeneralData;
import solderel.topya.Model.user.User;
import solderel.topya.utils.Gender;

public class PlayerUpdateModel implements Serializable {
    public String userId;
    public String Username;
    public String FirstName;
    public String LastName;
    public String EmailAddress;
    public Boolean allowStreaming;
    public boolean CanPurchaseSkills;
    public boolean CanAddFans;
    public boolean CanPostVideos;
    /**
     * Starts as the creation time, but morphObject sets it to null and fills it again only for a
     * player whose birth date parses.
     */
    public Date DateOfBirth = new Date();

    public String PhoneNumber;
    public String CountryCode;
    public boolean Active;
    public String Password;
    public String NewPassword;
    public ArrayList<String> InvitationCodes;

    public Gender Gender;
    public ArrayList<FilterItem> Organizations;
    public ArrayList<MessageSubscriptionsObject> MessageSubscriptions;
    public GeneralData country;
    public String Email;
    public String InvitationCode;
    public String VirtualCoachHref;


    public void morphObject(User user) {
        this.userId = user.getUserId();
        try {
            // Inside a try, so a failing lookup, such as a null country, leaves CountryCode unset
            // and the copy continues.
            this.CountryCode = user.getCountry().code;
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.country = user.getCountry();

        this.EmailAddress = user.getEmailAddress();
        this.FirstName = user.getFirstName();
        this.LastName = user.getLastName();
        // Both NewPassword and Password (below) take the user's current password.
        this.NewPassword = user.getPassword();
        this.Username = user.getUsername();
        this.Gender = user.getGender();

        // Cleared so that users without player detail send no date.
        this.DateOfBirth = null;


        if (user.getPlayerDetail() != null) {
            // Expects text like "2000-05-14T00:00:00". Organizations is read first in the same
            // try, so if that read throws, the birth date is skipped as well and stays null.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                this.Organizations = user.getPlayerDetail().getOrganizations().getItems();
                this.DateOfBirth = dateFormat.parse(user.getDateOfBirth());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (user.getCoachDetail() != null) {
            // Not inside a try, so any exception here reaches the caller.
            this.Organizations = user.getCoachDetail().getOrganizations().getItems();
        }
        if (user.getPlayerDetail() != null) {
            // Also outside a try; the virtual coach link is read only for players.
            this.VirtualCoachHref = user.getPlayerDetail().getVirtualCoach().href;
        }


        this.Password = user.getPassword();
        this.Email = user.getEmailAddress();

    }


    public class MessageSubscriptionsObject {
    }

    /**
     * Keeps its own invitation code list, separate from the top-level InvitationCodes, and the
     * list starts empty.
     */
    public OnAccept onAccept = new OnAccept();

    public class OnAccept implements Serializable {
        public ArrayList<String> InvitationCodes = new ArrayList<>();
    }
}
