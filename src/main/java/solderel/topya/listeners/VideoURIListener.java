/*
 * Delivers the Uri of a video to the listener.
 */
package solderel.topya.listeners;

import android.net.Uri;

public interface VideoURIListener {
    public void getVideoURI(Uri videoURI);
}
