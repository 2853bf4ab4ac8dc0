/*
 * Describes a highlight built from a player's skill. It holds the skill entry, its challenge, view
 * and high-five counters, and a local haveHighFived flag that starts false.
 */
package solderel.topya.data;

import java.io.Serializable;

import solderel.topya.Model.Skills.SkillClass;
import solderel.topya.Model.path.PathSkillsItem;

public class HighLightsSkillData implements Serializable {
    public String href;
    public PlayerSkillClass playerSkill;
    public String date;
    public boolean isViewableToFans;
    public PlayerHighlightsChallengeData challenge;
    public HighFivesClass highFives;
    public ViewsClass views;
    public boolean haveHighFived = false;

    /**
     * Returns the text after the last slash in href, so "/a/b/42" gives "42". A trailing slash is
     * dropped by split, so "/a/42/" also gives "42". A null href gives an empty string.
     */
    public String getHrefId() {
        String id = "";
        if (href != null) {
            String[] parts = href.split("/");
            id = parts[parts.length - 1];
        }
        return id;
    }

    public class PlayerSkillClass implements Serializable {
        public String href;
        public PathSkillsItem playerPath;
        public SkillClass skill;

        public String points;

        public String name;
        public VideoClass video;

        public String availability;
    }
}
