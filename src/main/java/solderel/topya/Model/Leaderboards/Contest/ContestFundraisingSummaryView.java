/*
 * Wraps a contest's fundraising configuration; config stays null until set, so callers check it
 * before reading its fields.
 */
package solderel.topya.Model.Leaderboards.Contest;

import java.io.Serializable;

public class ContestFundraisingSummaryView implements Serializable {

    private ContestFundraisingConfigView config;

    public ContestFundraisingConfigView getConfig() {
        return config;
    }

    public void setConfig(ContestFundraisingConfigView config) {
        this.config = config;
    }
}
