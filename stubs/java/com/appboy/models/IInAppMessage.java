// Stand-in for Braze's in-app message model: what the app's listener reads from a message.
package com.appboy.models;

import android.net.Uri;

import java.util.Map;

public interface IInAppMessage {
    Map<String, String> getExtras();

    boolean logClick();

    Uri getUri();
}
