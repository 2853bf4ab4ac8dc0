/*
 * Gathers registration details: first and last name, username, email, country code, password,
 * birth date, gender, phone, sponsor email, phone and username, and invitation codes. Every field
 * starts null. Each accessor reads or writes one field directly, with no validation or trimming.
 */
package solderel.topya.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import solderel.topya.utils.Gender;

public class RegisterUserModel implements Serializable {
    private String FirstName;

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    private String LastName;

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    private String Username;

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    private String Email;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    private String CountryCode;

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }

    private String Password;

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    /**
     * The getter returns the stored Date object itself, so changing that object also changes this
     * model's value.
     */
    private Date DateOfBirth;

    public Date getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(Date dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    /**
     * The field shares its name with its type. Java reads Gender as the type in declarations and
     * as this field in expressions, so both uses compile.
     */
    private Gender Gender;

    public Gender getGender() {
        return Gender;
    }

    public void setGender(Gender gender) {
        Gender = gender;
    }

    private String SponsorEmail;

    public String getSponsorEmail() {
        return SponsorEmail;
    }

    public void setSponsorEmail(String sponsorEmail) {
        SponsorEmail = sponsorEmail;
    }

    private String SponsorPhone;

    public String getSponsorPhone() {
        return SponsorPhone;
    }

    /**
     * Stores the parameter named parentPhone into SponsorPhone.
     */
    public void setSponsorPhone(String parentPhone) {
        SponsorPhone = parentPhone;
    }

    private String SponsorUsername;

    public String getSponsorUsername() {
        return SponsorUsername;
    }

    public void setSponsorUsername(String sponsorUsername) {
        SponsorUsername = sponsorUsername;
    }

    /**
     * InvitationCode and InvitationCodes are independent; setting one neither fills nor clears the
     * other. The list setter stores the caller's list object itself.
     */
    private String InvitationCode;
    private ArrayList<String> InvitationCodes;

    public String getInvitationCode() {
        return InvitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        InvitationCode = invitationCode;
    }

    public ArrayList<String> getInvitationCodes() {
        return InvitationCodes;
    }

    public void setInvitationCodes(ArrayList<String> invitationCodes) {
        InvitationCodes = invitationCodes;
    }
    /**
     * Kept apart from SponsorPhone.
     */
    private String PhoneNumber;

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }
}
