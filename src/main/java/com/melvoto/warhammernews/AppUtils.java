/*
 * Static helpers: a connectivity check that reads the active network through the application
 * context, a one-button alert asking the user to connect, and debug logging under the single tag
 * "Warhammer", with or without a stack trace.
 */
package com.melvoto.warhammernews;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Network check, the no-internet dialog and debug logging.
 */
public class AppUtils {

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) WarhammerNewsApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null test comes
        // first. A network that is known but not connected also counts as unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showNoInternetDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("No Internet Connection")
                .setMessage("Please connect to the internet and try again.")
                .setPositiveButton("OK", null)
                .show();
    }

    public static void logDebug(String message) {
        Log.d("Warhammer", message);
    }

    public static void logDebug(String message, Throwable throwable) {
        Log.d("Warhammer", message, throwable);
    }
}
