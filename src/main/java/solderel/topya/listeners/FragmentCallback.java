/*
 * Passes a request code, result code and Intent data to a fragment.
 */
package solderel.topya.listeners;

import android.content.Intent;

public interface FragmentCallback {
    void onDataSent(int requestCode, int resultCode, Intent data);
}
