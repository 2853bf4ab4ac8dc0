/*
 * Holds six independent permission flags with plain getters and setters. Each is a primitive
 * boolean, so a freshly built Rights grants nothing until a setter turns a flag on.
 */
package solderel.topya.Model.user;

import java.io.Serializable;

public class Rights implements Serializable {
    /**
     * These three names repeat flags on PlayerDetailsClass, but the two classes keep separate
     * fields and nothing here copies values between them.
     */
    private boolean canPostVideos;
    private boolean canAddFans;
    private boolean canPurchaseSkills;
    private boolean canApprovePlayerSkill;
    private boolean canViewReports;
    private boolean createTeamContest;

    public boolean isCanApprovePlayerSkill() {
        return canApprovePlayerSkill;
    }

    public void setCanApprovePlayerSkill(boolean canApprovePlayerSkill) {
        this.canApprovePlayerSkill = canApprovePlayerSkill;
    }

    public boolean isCanPostVideos() {
        return canPostVideos;
    }

    public boolean isCanAddFans() {
        return canAddFans;
    }

    public boolean isCanPurchaseSkills() {
        return canPurchaseSkills;
    }

    public boolean isCanViewReports() {
        return canViewReports;
    }

    public boolean isCreateTeamContest() {
        return createTeamContest;
    }

    public void setCanAddFans(boolean canAddFans) {
        this.canAddFans = canAddFans;
    }

    public void setCanPostVideos(boolean canPostVideos) {
        this.canPostVideos = canPostVideos;
    }

    public void setCanPurchaseSkills(boolean canPurchaseSkills) {
        this.canPurchaseSkills = canPurchaseSkills;
    }

    public void setCanViewReports(boolean canViewReports) {
        this.canViewReports = canViewReports;
    }

    public void setCreateTeamContest(boolean createTeamContest) {
        this.createTeamContest = createTeamContest;
    }
}
