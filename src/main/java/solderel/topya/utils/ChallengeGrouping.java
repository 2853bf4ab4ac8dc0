package solderel.topya.utils;

/**
 * Challenge filter groups, each carrying a code string. toString returns that code, for example
 * "1" for Pending and an empty string for All.
 */
public enum ChallengeGrouping {
    All(""),
    Active("0"),
    Pending("1"),
    Scored("2");

    private String grouping = "";

    ChallengeGrouping(String sChallengeGrouping) {
        this.grouping = sChallengeGrouping;
    }

    public String toString() {
        return this.grouping;
    }
}
