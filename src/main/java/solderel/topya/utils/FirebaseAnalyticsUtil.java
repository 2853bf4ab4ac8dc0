/*
 * Static helpers that log Firebase Analytics events. Each one builds a Bundle of parameters and
 * passes it to FirebaseAnalytics.getInstance(context).logEvent. The nested Event class holds the
 * custom event names. App opens use Firebase's predefined APP_OPEN event instead.
 */
package solderel.topya.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import solderel.topya.components.footerAdapter.TimeoutMessageType;

public class FirebaseAnalyticsUtil {
    /**
     * Serves only as a holder for name constants; nothing here creates an instance of it.
     */
    public class Event {
        public static final String VIDEO_STATUS_UPLOAD = "upload_video_start";
        public static final String VIDEO_STATUS_FINISHED = "upload_video_finished";
        public static final String VIDEO_STATUS_ERROR_AMAZON = "upload_video_error_amazon";
        public static final String VIDEO_STATUS_ERROR_TOPYA = "upload_video_error_topya";
        public static final String VIDEO_LENGTH = "video_length";
        public static final String TIMEOUT = "timeout";
        public static final String PRE_TIMEOUT = "pre_timeout";
    }
    public static void sendAppOpenEvent(Context context, String role) {
        Bundle params = new Bundle();
        // The caller's role string is sent under the ROLE key.
        params.putString("ROLE", role);
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.APP_OPEN, params);
    }
    public static void sendVideoSizeEvent(Context context, long orignalSize, long compressedSize) {

        Bundle params = new Bundle();
        params.putLong("ORIGINAL", orignalSize);
        params.putLong("COMPRESSED", compressedSize);
        // Both sizes are sent under the VIDEO_LENGTH event name, keyed ORIGINAL and COMPRESSED.
        FirebaseAnalytics.getInstance(context).logEvent(Event.VIDEO_LENGTH, params);
    }
    public static void sendTimeoutEvent(Context context, String href, TimeoutMessageType type) {

        Bundle params = new Bundle();
        params.putString("href", href);
        // Any type other than TIMEOUT, null included, is logged as pre_timeout.
        FirebaseAnalytics.getInstance(context).logEvent(type == TimeoutMessageType.TIMEOUT ? Event.TIMEOUT : Event.PRE_TIMEOUT, params);
    }
    /**
     * The event name is passed through unchanged, so callers choose which VIDEO_STATUS name to
     * log. All five parameters are sent whatever the status is.
     */
    public static void videoStatusEvent(Context context, String event, String href, String completedEndpoint, String message, long fullSize, int uploaded) {

        Bundle params = new Bundle();
        params.putString("href", href);
        params.putString("completedEndpoint", completedEndpoint);
        params.putString("error_message", message);
        params.putLong("fullSize", fullSize);
        params.putInt("uploaded", uploaded);
        FirebaseAnalytics.getInstance(context).logEvent(event, params);
    }
}
