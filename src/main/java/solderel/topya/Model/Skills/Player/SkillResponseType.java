/*
 * Pairs each way a player may respond to a skill with an idle icon, a completed icon and a display
 * label, all fixed when the constants are built.
 */
package solderel.topya.Model.Skills.Player;

import java.io.Serializable;

import solderel.topya.R;

public enum SkillResponseType implements Serializable {
    Video(R.drawable.new_points_grey, R.drawable.ic_points_completed, "Video"),
    WatchOnly(R.drawable.ic_watch_only, R.drawable.ic_watch_only_completed, "Watch" ),
    SelfReport(R.drawable.ic_videotype_selfreport,  R.drawable.ic_videotype_selfreport_completed, "Self Report"),
    Coached(R.drawable.ic_videotype_coached, R.drawable.ic_videotype_coached_completed, "Coach Feedback"),
    Assessed(R.drawable.ic_videotype_assessed, R.drawable.ic_videotype_assessed_completed, "Assessed");

    private int normalResId;
    /**
     * Drawable for the completed state, returned by getAccomplishedResId.
     */
    private int accomplished;

    private String name;

    SkillResponseType(int normalResId, int accomplished, String name){
        this.normalResId = normalResId;
        this.accomplished = accomplished;
        this.name = name;
    }

    public int getNormalResId(){
        return this.normalResId;
    }

    public int getAccomplishedResId(){
        return this.accomplished;
    }
    /**
     * Returns the display label, which is separate from the built-in name(): WatchOnly.getName()
     * gives "Watch" while WatchOnly.name() gives "WatchOnly".
     */
    public String getName() { return this.name; }
}
