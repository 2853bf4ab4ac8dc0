/*
 * Reports a video status action string together with the current Activity.
 */
package solderel.topya.listeners;

import android.app.Activity;

public interface VideoStatusListener {
     void onVideoStatusChange(String action, Activity activity);
}
