/*
 * Serializable holder pairing a date of birth with a country code; both are read and written only
 * through plain getters and setters.
 */
package solderel.topya.Model;

import java.io.Serializable;
import java.util.Date;

public class AgeCheck implements Serializable {
    /**
     * Stays null until setDateOfBirth is called, because the no-argument constructor sets nothing.
     */
    private Date DateOfBirth;
    private String CountryCode;

    public AgeCheck() {
    }

    public Date getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(Date dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public String getCountryCode() {
        return CountryCode;
    }

    public void setCountryCode(String countryCode) {
        CountryCode = countryCode;
    }
}
