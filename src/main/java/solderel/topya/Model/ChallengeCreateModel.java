/*
 * Serializable result that bundles a created ChallengeClass with an UploadTokenModel for its home
 * team and a URI string; it only stores and returns these three values.
 */
package solderel.topya.Model;

import java.io.Serializable;

public class ChallengeCreateModel implements Serializable {
    private ChallengeClass challenge;
    private UploadTokenModel homeTeamUploadToken;
    private String uri;

    public ChallengeClass getChallenge() {
        return challenge;
    }

    public void setChallenge(ChallengeClass challenge) {
        this.challenge = challenge;
    }

    public UploadTokenModel getHomeTeamUploadToken() {
        return homeTeamUploadToken;
    }

    public void setHomeTeamUploadToken(UploadTokenModel homeTeamUploadToken) {
        this.homeTeamUploadToken = homeTeamUploadToken;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
