// Stand-in for com.google.firebase.messaging.FirebaseMessagingService: the Service a push is
// delivered to (a push stand-in or test calls onMessageReceived on it).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
