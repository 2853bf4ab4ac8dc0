/*
 * Holds three independent on/off flags (simple, challenges and skills) for a contest's content
 * configuration, and ContestView keeps one in its config field. Each flag is false until its
 * setter runs.
 */
package solderel.topya.Model.Contest;

import java.io.Serializable;

public class ContentConfigView implements Serializable {

    private boolean simple;
    private boolean challenges;
    private boolean skills;

    public ContentConfigView() {
    }

    public boolean isSimple() {
        return simple;
    }

    public boolean isChallenges() {
        return challenges;
    }

    public boolean isSkills() {
        return skills;
    }

    public void setSimple(boolean simple) {
        this.simple = simple;
    }

    public void setChallenges(boolean challenges) {
        this.challenges = challenges;
    }

    public void setSkills(boolean skills) {
        this.skills = skills;
    }
}
