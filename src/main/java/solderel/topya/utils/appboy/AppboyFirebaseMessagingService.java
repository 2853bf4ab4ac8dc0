/*
 * Receives Firebase push messages and passes each one, after the superclass hook runs, to the
 * Appboy SDK's static handleBrazeRemoteMessage, with this service as the context.
 */
package solderel.topya.utils.appboy;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Firebase messaging service that forwards received messages to the Appboy SDK.
 */
public class AppboyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = String.format("%s.%s", "Appboy v12.0.0 .", AppboyFirebaseMessagingService.class.getName());

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // The handler is static, so this subclass keeps no state between messages.
        com.appboy.AppboyFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage);
    }
}
