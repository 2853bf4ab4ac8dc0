package solderel.topya.utils.appboy;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.appboy.models.IInAppMessage;
import com.appboy.models.MessageButton;
import com.appboy.ui.inappmessage.InAppMessageCloser;
import com.appboy.ui.inappmessage.InAppMessageOperation;
import com.appboy.ui.inappmessage.listeners.IInAppMessageManagerListener;

import java.util.Map;

/**
 * Keeps the activity only to pass it to the deep link handler.
 */
public class CustomInAppMessageManagerListener implements IInAppMessageManagerListener {
    private final Activity mActivity;

    public CustomInAppMessageManagerListener(Activity activity) {
        mActivity = activity;
    }

    /**
     * Messages carrying a "PassiveDeeplink" extra set to "true" are not displayed; their uri is
     * handed to the deep link handler instead. All other messages are displayed right away.
     */
    @Override
    public InAppMessageOperation beforeInAppMessageDisplayed(IInAppMessage inAppMessage) {
        // Messages without extras are shown without logging a click.
        if (inAppMessage.getExtras() == null || inAppMessage.getExtras().isEmpty()) {
            return InAppMessageOperation.DISPLAY_NOW;
        }

        //Log a click for messages with extras
        inAppMessage.logClick();

        String logString = "Received in-app message with extras payload containing [";
        Map<String, String> extras = inAppMessage.getExtras();
        for (String key: extras.keySet()) {
            logString +=  " '" + key + " = "+ extras.get(key) + "\'";
        }
        logString+=']';
        Log.d("AppBoy",logString);


        // The flag matches case-insensitively, and the message's uri must be non-null whenever the
        // flag is set.
        if(extras.containsKey("PassiveDeeplink") && extras.get("PassiveDeeplink").equalsIgnoreCase("true")) {
            Uri uri = inAppMessage.getUri();
            // A non-empty host is moved into the path after an @, keeping the scheme, user info and
            // query (DeepLinkHandler reads Filter.PathHref from it).
            if (uri.getHost() != null && !uri.getHost().isEmpty()) {
                uri = Uri.parse(uri.getScheme() + "://" + uri.getUserInfo() + "@/" + uri.getHost() + uri.getPath()
                        + (uri.getEncodedQuery() != null ? "?" + uri.getEncodedQuery() : ""));
            }
            DeepLinkHandler.handle(mActivity,uri);
            return InAppMessageOperation.DISCARD;
        }

        return InAppMessageOperation.DISPLAY_NOW;
    }

    @Override
    public void onInAppMessageDismissed(IInAppMessage inAppMessage) {}

    @Override
    public boolean onInAppMessageClicked(IInAppMessage inAppMessage, InAppMessageCloser inAppMessageCloser) {
        //Close the message and report the click as handled
        inAppMessageCloser.close(true);
        // Returning true keeps the SDK from running the message's own click action.
        return true;
    }

    @Override
    public boolean onInAppMessageButtonClicked(IInAppMessage inAppMessage, MessageButton messageButton, InAppMessageCloser inAppMessageCloser) {
        //Close the message and report the button click as handled
        inAppMessageCloser.close(true);
        return true;
    }

    @Override
    public void beforeInAppMessageViewOpened(View inAppMessageView, IInAppMessage inAppMessage) {}

    @Override
    public void afterInAppMessageViewOpened(View inAppMessageView, IInAppMessage inAppMessage) {}

    @Override
    public boolean onInAppMessageReceived(IInAppMessage inAppMessage) {
        // Returning false leaves the SDK to queue and display the message as usual.
        return false;
    }

    @Override
    public void beforeInAppMessageViewClosed(View inAppMessageView, IInAppMessage inAppMessage) {}

    @Override
    public void afterInAppMessageViewClosed(IInAppMessage inAppMessage) {}
}
