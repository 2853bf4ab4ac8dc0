/*
 * isConnected asks ConnectivityManager for the active network and treats a missing manager or
 * network as offline. CheckInternetConnectivity returns true at once when online; otherwise it
 * returns false, after showing the dialog if asked, so callers only go ahead on true. Retry calls
 * it again with the dialog on, so a connection that is still missing shows another dialog, and the
 * runnable runs only once a retry finds the network.
 */
package solderel.topya.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check used before every REST call. When offline and showDialog is set, a dialog
 * offers to retry; a retry that finds a connection runs the given runnable.
 */
public class CheckConnection {

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean CheckInternetConnectivity(final Activity activity, final boolean showDialog, final Runnable runnable) {
        if (isConnected(activity)) return true;
        // No dialog is shown for an activity that is finishing.
        if (showDialog && !activity.isFinishing()) {
            new AlertDialog.Builder(activity)
                    .setTitle("No Internet Connection")
                    .setMessage("Please check your connection settings and try again.")
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (CheckInternetConnectivity(activity, true, runnable) && runnable != null)
                                runnable.run();
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        }
        return false;
    }
}
