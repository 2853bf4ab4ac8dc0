/*
 * Fifteen skill states, each paired with a display label that toString returns, so InProgress
 * prints as "In Progress".
 */
package solderel.topya.Model.Skills;

import java.io.Serializable;

public enum SkillStatus implements Serializable {
    Unknown("Unknown"),
    InProgress("In Progress"),
    PendingApproval("Pending Approval"),
    EditsRequested("Edits Requested"),
    Approved("Approved"),
    Ready("Ready"),
    NotStarted("Not Started"),
    Submitted("Submitted"),
    MakingProgress("Making Progress"),
    Accomplished("Accomplished"),
    Completed("Completed"),
    ComingSoon("Coming Soon"),
    HasPrerequisite("Has Prerequisite"),
    TryAgain("Try Again"),
    MissingDependency("Missing Dependency"),
    ;

    private String label = "";

    private SkillStatus(String label)
    {
        this.label = label;
    }

    /**
     * Only toString is overridden. name() and valueOf still use the constant names, such as
     * "InProgress", not the labels.
     */
    @Override
    public String toString() {
        return label;
    }
}
