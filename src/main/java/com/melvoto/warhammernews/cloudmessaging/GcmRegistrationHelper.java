/*
 * Keeps this device's GCM registration ID in shared preferences, tagged with the versionCode of
 * the app that obtained it. getRegistrationId returns the stored ID, or an empty string when none
 * is stored or the version has changed. registerInBackground gets a new ID on its own thread and
 * reports it to DataManager. It stores the ID only when that report succeeds.
 */
package com.melvoto.warhammernews.cloudmessaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.melvoto.warhammernews.AppUtils;
import com.melvoto.warhammernews.DataManager;
import com.melvoto.warhammernews.MainActivity;
import com.melvoto.warhammernews.WarhammerNewsApplication;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmRegistrationHelper {

    public static String getRegistrationId(Context context) {
        SharedPreferences prefs = getGcmPreferences(context);
        String registrationId = prefs.getString("GCM_REG_ID", "");
        // An empty string means "no usable ID" both here and in the version check below, so a
        // caller has a single value to test.
        if (registrationId.isEmpty()) {
            return "";
        } else {
            // a stored ID is only valid for the app version that registered it
            int registeredVersion = prefs.getInt("VERSION", Integer.MIN_VALUE);
            int currentVersion = getAppVersion(context);
            // For example, an ID saved under versionCode 12 is rejected after an update to 13. A
            // missing VERSION reads as Integer.MIN_VALUE, which no positive versionCode can match.
            if (registeredVersion != currentVersion) {
                return "";
            }
        }
        return registrationId;
    }

    private static SharedPreferences getGcmPreferences(Context context) {
        // The file is named after MainActivity's simple name, so these keys share a file with
        // anything else stored under that name.
        return context.getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package, so the checked exception is rethrown
            // unchecked rather than handled.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public static void registerInBackground() {
        // gcm.register and DataManager.registerDevice run on a new thread so that a caller on the
        // main thread is not blocked. The outcome is only logged, with no callback or retry.
        new Thread() {
            @Override
            public void run() {
                String msg = "";
                try {
                    Context context = WarhammerNewsApplication.getAppContext();
                    GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
                    String SENDER_ID = "YOUR_GCM_SENDER_ID";
                    String regid = gcm.register(SENDER_ID);
                    msg = "Device reigistered, registration ID = " + regid;

                    boolean success = DataManager.registerDevice(regid);
                    // Storing only on success leaves no stored ID after a failed server call, so
                    // getRegistrationId keeps returning "" until a later attempt succeeds.
                    if (success)
                        storeRegistrationId(context, regid);
                    else
                        msg = "Device registered with Google, but not with Example Studio.";
                } catch (Exception ex) {
                    msg = "Error: " + ex;
                }

                AppUtils.logDebug("GCM result: " + msg);
            }
        }.start();
    }

    private static void storeRegistrationId(Context context, String regId) {
        SharedPreferences prefs = getGcmPreferences(context);
        int appVersion = getAppVersion(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("GCM_REG_ID", regId);
        editor.putInt("VERSION", appVersion);
        // commit writes synchronously, and here it runs on the background registration thread.
        editor.commit();
    }
}
