/*
 * Gives an adapter a bitmap cache keyed by URL: look up, store, and check whether a URL is
 * present.
 */
package solderel.topya.listeners;

import android.graphics.Bitmap;

public interface MenageBitmapHashListFromadapter {
    public Bitmap getBitmapFromTheList(String url);
    public void putBitmapItTheList(String url,Bitmap bmp);
    public boolean ifBitmapListContains(String url);
}
