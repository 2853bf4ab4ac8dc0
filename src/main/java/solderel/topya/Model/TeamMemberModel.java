/*
 * Holds one contact considered as a team member: first and last name, one primary phone number or
 * email, and a map of extra labelled numbers or emails. The three-argument constructor passes its
 * single contact value to addPhoneOrEmail, which runs the email check to pick which field to fill
 * and blanks the other. addPhoneOrEmailInTheList collects the labelled alternatives, and
 * getallNumbersInList flattens them into display strings. The invited flag is transient, so Java
 * serialization drops it.
 */
package solderel.topya.Model;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import solderel.topya.utils.MyGlobalFunctions;

public class TeamMemberModel implements Serializable {


    private String uniqueId;

    private String userHref;

    private String firstName;
    private String lastName;
    private String emailAddress;
    private String phoneNumber;
    private String originalContactName;
    private String whatType;

    /**
     * Transient, so Java serialization skips it and a deserialized copy always reads false until
     * set again.
     */
    private transient boolean isAlreadyInvited = false;

    /**
     * Keyed by label, so each label holds one value, and a later value under the same label
     * replaces the earlier one.
     */
    private HashMap<String, String> extraEmailOrNumbers = new HashMap<>();

    public TeamMemberModel() {
    }

    /**
     * The single contact value is not stored as given but split into email or phone by
     * addPhoneOrEmail.
     */
    public TeamMemberModel(String firstName, String lastName, String phoneOrEmail) {
        this.firstName = firstName;
        this.lastName = lastName;

        addPhoneOrEmail(phoneOrEmail);

    }

    public TeamMemberModel(String userHref, String firstName, String lastName, String phoneNumber, String emailAddress) {
        this.userHref = userHref;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phoneNumber = phoneNumber;
        this.emailAddress = emailAddress;
    }

    public String getUserHref() {
        return userHref;
    }

    public void setUserHref(String userHref) {
        this.userHref = userHref;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }


    public String getOriginalContactName() {
        return originalContactName;
    }

    public void setOriginalContactName(String originalContactName) {
        this.originalContactName = originalContactName;
    }

    public String getWhatType() {
        return whatType;
    }

    public void setWhatType(String whatType) {
        this.whatType = whatType;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public boolean isAlreadyInvited() {
        return isAlreadyInvited;
    }

    public void setAlreadyInvited(boolean alreadyInvited) {
        isAlreadyInvited = alreadyInvited;
    }

    public HashMap<String, String> getExtraEmailOrNumbers() {
        return extraEmailOrNumbers;
    }

    public void setExtraEmailOrNumbers(HashMap<String, String> extraEmailOrNumbers) {
        this.extraEmailOrNumbers = extraEmailOrNumbers;
    }

    /**
     * Afterwards exactly one of the two fields holds the value and the other is an empty string.
     * Anything not accepted as an email, including a malformed address, is stored as a phone
     * number.
     */
    public void addPhoneOrEmail(String emailOrValue) {

        if (MyGlobalFunctions.isValidEmail(emailOrValue)) {
            this.emailAddress = emailOrValue;
            this.phoneNumber = "";
        } else {
            this.phoneNumber = emailOrValue;
            this.emailAddress = "";
        }
    }

    public void addPhoneOrEmailInTheList(String phoneLabel, String phoneOrEmail) {

        // Entries with a null or empty label are dropped silently. The value itself is not checked
        // and may be null.
        if (phoneLabel != null && !phoneLabel.equals("")) {
            extraEmailOrNumbers.put(phoneLabel, phoneOrEmail);
        }

    }

    /**
     * Each entry becomes "value\nlabel"; for example, label "Mobile" with value "555" gives
     * "555\nMobile". The order follows HashMap iteration, not insertion order. Each call also logs
     * the map size at error level.
     */
    public ArrayList<String> getallNumbersInList() {

        ArrayList<String> dialogList = new ArrayList<>();

        Log.e("dialogListSize", "" + extraEmailOrNumbers.size());

        for (Map.Entry<String, String> entry : extraEmailOrNumbers.entrySet()) {
            dialogList.add(entry.getValue() + "\n" + entry.getKey());
        }

        return dialogList;


    }

}
