package solderel.topya.Model;

/**
 * Body of a player's sponsor invitation; one of username, email or phone is set. The capitalised
 * field names are the JSON keys, as in RegisterUserModel.
 */
public class SponsorInvite {
    private String SponsorUsername;
    private String SponsorEmail;
    private String SponsorPhone;

    public void setSponsorUsername(String sponsorUsername) {
        SponsorUsername = sponsorUsername;
    }

    public void setSponsorEmail(String sponsorEmail) {
        SponsorEmail = sponsorEmail;
    }

    public void setSponsorPhone(String sponsorPhone) {
        SponsorPhone = sponsorPhone;
    }
}
