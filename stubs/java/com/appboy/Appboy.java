// Stand-in for Braze's com.appboy.Appboy: keeps the identified user id and the custom
// events logged, in order, in memory.
package com.appboy;

import android.content.Context;

import com.appboy.models.outgoing.AppboyProperties;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Keeps the user id and custom events in memory only, in call order; Braze sends them to its
 * servers.
 */
public class Appboy {
    private static Appboy instance;
    private String userId;
    private final List<Map.Entry<String, AppboyProperties>> customEvents = Collections.synchronizedList(new ArrayList<>());

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) instance = new Appboy();
        return instance;
    }

    public void changeUser(String userId) {
        this.userId = userId;
    }

    public String getCurrentUserId() {
        return userId;
    }

    public void logCustomEvent(String eventName) {
        logCustomEvent(eventName, null);
    }

    public void logCustomEvent(String eventName, AppboyProperties properties) {
        customEvents.add(new AbstractMap.SimpleImmutableEntry<>(eventName, properties));
    }

    public List<Map.Entry<String, AppboyProperties>> getCustomEvents() {
        return customEvents;
    }
}
