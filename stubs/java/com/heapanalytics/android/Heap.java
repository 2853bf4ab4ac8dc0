// Stand-in for Heap analytics' identify call (com.heapanalytics.android.Heap): keeps the identity.
package com.heapanalytics.android;

public final class Heap {
    private static String identity;

    private Heap() {
    }

    public static void identify(String id) {
        identity = id;
    }

    public static String getIdentity() {
        return identity;
    }
}
