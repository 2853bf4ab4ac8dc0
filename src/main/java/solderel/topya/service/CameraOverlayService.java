/*
 * Shows a custom overlay layout as a long, centered Toast while the device is in portrait and
 * cancels it in landscape. The check runs each time the service is started and on each
 * configuration-change broadcast, using a receiver registered in onCreate and unregistered in
 * onDestroy. The service only supports being started, since binding returns null.
 */
package solderel.topya.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import solderel.topya.R;

public class CameraOverlayService extends Service {

    /**
     * Set in onCreate and cleared in onDestroy. onDestroy unregisters the receiver through it, so
     * that needs onCreate to have run first.
     */
    private static Context mContext;

    private static final String TAG = "MyService";
    private static final String BCAST_CONFIGCHANGED = "android.intent.action.CONFIGURATION_CHANGED";

    private Toast toast;

    /**
     * The configuration-changed broadcast reaches only receivers registered at runtime, which is
     * why this one is registered in code rather than in a manifest.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BCAST_CONFIGCHANGED)) {
                Log.d(TAG, "received->" + BCAST_CONFIGCHANGED);
                toggleIcon();
            }
        }
    };

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate()");
        mContext = this;

        LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, because the view becomes the Toast's content rather than part
        // of a window hierarchy.
        View view = inflate.inflate(R.layout.camera_overlay, null);

        toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BCAST_CONFIGCHANGED);
        registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy()");
        removeIcon();
        mContext.unregisterReceiver(mBroadcastReceiver);
        mContext = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStart()");
        toggleIcon();
        // The base class decides the restart behavior after the toggle.
        return super.onStartCommand(intent, flags, startId);
    }

    public void toggleIcon() {
        // Any orientation other than landscape counts as portrait here, including undefined.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            removeIcon();
        } else {
            if (toast != null) {
                toast.show();
            }
            Log.d(TAG, "PORTRAIT");
        }
    }

    public void removeIcon() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
