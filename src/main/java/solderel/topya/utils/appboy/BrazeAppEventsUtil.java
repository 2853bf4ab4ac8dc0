/*
 * Sends named custom events to the Appboy (Braze) SDK, either as a bare name with a debug log line
 * or with a property set describing the user, the player and a skill. The event-name constants are
 * public and non-final, and callers pass one of them, or another string, as the event argument.
 * The two home-screen names end in an underscore.
 */
package solderel.topya.utils.appboy;

import android.app.Activity;
import android.util.Log;

import com.appboy.Appboy;
import com.appboy.models.outgoing.AppboyProperties;

import solderel.topya.Model.Skills.Player.PlayerSkillModel;
import solderel.topya.Model.user.PlayerDetailsClass;
import solderel.topya.Model.user.User;

public class BrazeAppEventsUtil {
    public static String EVENT_HOME_SCREEN="UI_Home_Loaded_";
    public static String EVENT_HOME_SCREEN_DELAYED="UI_Home_Delay_";
    public static String EVENT_SUBMIT_SKILL="UI_SubmitPlayerSkill_Player";
    public static String EVENT_SUBMIT_SKILL_PARENT="UI_SubmitPlayerSkill_Player_Parent";

    /**
     * Logs only the event name; the debug tag reads "Delayed Log" for every event passed here, not
     * just delayed ones.
     */
    public static void logCustomEvent(Activity activity,String event) {
        Appboy.getInstance(activity).logCustomEvent(event);
        Log.d("Delayed Log",event);
    }

    /**
     * The me and playerSkillModel arguments must be non-null, and the skill needs a player path
     * holding a path; otherwise the exception is caught and printed, and no event is sent.
     */
    public static void logCustomEventWithProperties(Activity activity,String event, User me,PlayerDetailsClass playerDetailsClass, PlayerSkillModel playerSkillModel) {
        try {
            AppboyProperties appboyProperties=new AppboyProperties();
            appboyProperties.addProperty("UserFirstName",me.getFirstName());
            appboyProperties.addProperty("UserId",me.getUserId());
            appboyProperties.addProperty("Username",me.getUsername());
            // When playerDetailsClass is null, the player fields fall back to the user's own: a
            // user with first name Ann and last name Lee gets PlayerFirstName Ann and PlayerName
            // "Ann Lee".
            appboyProperties.addProperty("PlayerFirstName",playerDetailsClass!=null?playerDetailsClass.getFirstName():me.getFirstName());
            appboyProperties.addProperty("PlayerName",playerDetailsClass!=null?playerDetailsClass.getFirstName()+" "+playerDetailsClass.getLastName():me.getFirstName()+" "+me.getLastName());
            appboyProperties.addProperty("PlayerUserId",playerDetailsClass!=null?playerDetailsClass.getUserId():me.getUserId());
            appboyProperties.addProperty("SkillName",playerSkillModel.getName());
            appboyProperties.addProperty("SkillId",playerSkillModel.getHrefId());
            appboyProperties.addProperty("PathName",playerSkillModel.getPlayerPath().getPath().getName());
            appboyProperties.addProperty("PathId",playerSkillModel.getPlayerPath().getPath().getHrefId());
            appboyProperties.addProperty("Points",playerSkillModel.getPoints());
            // The event is sent only after every property is added, so a failure on any earlier
            // line drops the whole event.
            Appboy.getInstance(activity).logCustomEvent(event,appboyProperties);
        }
        catch (Exception exception){
            exception.printStackTrace();
        }
    }
}
