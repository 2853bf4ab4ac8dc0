/*
 * Holds per-user boolean settings. Two flags record whether the user has a virtual coach or a
 * profile image. The rest record whether each wizard and each intro, academy, freestyle, my-teams
 * and my-kids video should be shown. A new instance starts with the two has flags false and every
 * show flag true, and each flag has its own getter and setter with no flag depending on another.
 */
package solderel.topya.Model;

import java.io.Serializable;

public class SettingsModel implements Serializable {
    /**
     * The first five flags are private and change only through their setters.
     */
    private boolean user_hasVirtualCoach = false;

    public boolean isUser_hasVirtualCoach() {
        return user_hasVirtualCoach;
    }

    public void setUser_hasVirtualCoach(boolean user_hasVirtualCoach) {
        this.user_hasVirtualCoach = user_hasVirtualCoach;
    }

    /**
     * False on a new instance, like user_hasVirtualCoach.
     */
    private boolean user_hasProfileImage = false;

    public boolean isUser_hasProfileImage() {
        return user_hasProfileImage;
    }

    public void setUser_hasProfileImage(boolean user_hasProfileImage) {
        this.user_hasProfileImage = user_hasProfileImage;
    }

    /**
     * Defaults to true, so a fresh instance reports the coach wizard as shown until it is set
     * false.
     */
    private boolean user_showCoachWizard = true;

    public boolean isUser_showCoachWizard() {
        return user_showCoachWizard;
    }

    public void setUser_showCoachWizard(boolean user_showCoachWizard) {
        this.user_showCoachWizard = user_showCoachWizard;
    }


    private boolean user_showParentWizard = true;

    public boolean isUser_showParentWizard() {
        return user_showParentWizard;
    }

    public void setUser_showParentWizard(boolean user_showParentWizard) {
        this.user_showParentWizard = user_showParentWizard;
    }

    private boolean user_showPlayerWizard = true;

    public boolean isUser_showPlayerWizard() {
        return user_showPlayerWizard;
    }

    public void setUser_showPlayerWizard(boolean user_showPlayerWizard) {
        this.user_showPlayerWizard = user_showPlayerWizard;
    }

    /**
     * From here on the flags are public, so code can write them directly as well as through the
     * setters; both routes reach the same field.
     */
    public boolean user_showCoachIntroVideo = true;

    public boolean isUser_showCoachIntroVideo() {
        return user_showCoachIntroVideo;
    }

    public void setUser_showCoachIntroVideo(boolean user_showCoachIntroVideo) {
        this.user_showCoachIntroVideo = user_showCoachIntroVideo;
    }

    public boolean user_showParentIntroVideo = true;

    public boolean isUser_showParentIntroVideo() {
        return user_showParentIntroVideo;
    }

    public void setUser_showParentIntroVideo(boolean user_showParentIntroVideo) {
        this.user_showParentIntroVideo = user_showParentIntroVideo;
    }

    public boolean user_showPlayerIntroVideo = true;

    public boolean isUser_showPlayerIntroVideo() {
        return user_showPlayerIntroVideo;
    }

    public void setUser_showPlayerIntroVideo(boolean user_showPlayerIntroVideo) {
        this.user_showPlayerIntroVideo = user_showPlayerIntroVideo;
    }

    /**
     * Academy video flags exist for player and coach only; there is no parent variant.
     */
    public boolean user_showPlayerAcademyVideo = true;

    public boolean isUser_showPlayerAcademyVideo() {
        return user_showPlayerAcademyVideo;
    }

    public void setUser_showPlayerAcademyVideo(boolean user_showPlayerAcademyVideo) {
        this.user_showPlayerAcademyVideo = user_showPlayerAcademyVideo;
    }

    public boolean user_showCoachAcademyVideo = true;

    public boolean isUser_showCoachAcademyVideo() {
        return user_showCoachAcademyVideo;
    }

    public void setUser_showCoachAcademyVideo(boolean user_showCoachAcademyVideo) {
        this.user_showCoachAcademyVideo = user_showCoachAcademyVideo;
    }

    /**
     * Only a player variant of the freestyle video flag exists.
     */
    public boolean user_showPlayerFreestyleVideo = true;

    public boolean isUser_showPlayerFreestyleVideo() {
        return user_showPlayerFreestyleVideo;
    }

    public void setUser_showPlayerFreestyleVideo(boolean user_showPlayerFreestyleVideo) {
        this.user_showPlayerFreestyleVideo = user_showPlayerFreestyleVideo;
    }

    /**
     * The my-teams flag is for coach and the my-kids flag below is for parent; neither has a
     * player version.
     */
    public boolean user_showCoachMyTeamsVideo = true;

    public boolean isUser_showCoachMyTeamsVideo() {
        return user_showCoachMyTeamsVideo;
    }

    public void setUser_showCoachMyTeamsVideo(boolean user_showCoachMyTeamsVideo) {
        this.user_showCoachMyTeamsVideo = user_showCoachMyTeamsVideo;
    }

    public boolean user_showParentMyKidsVideo = true;

    public boolean isUser_showParentMyKidsVideo() {
        return user_showParentMyKidsVideo;
    }

    public void setUser_showParentMyKidsVideo(boolean user_showParentMyKidsVideo) {
        this.user_showParentMyKidsVideo = user_showParentMyKidsVideo;
    }
}
