/*
 * Application-wide setup: configures the default Realm, deletes stored articles older than 14
 * days, works out the single-pane flag and starts push registration when no registration id is
 * stored. Its static instance and pane flag are read across the app through getAppContext and
 * isSinglePane, so both hold only after onCreate has run.
 */
package com.melvoto.warhammernews;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.melvoto.warhammernews.cloudmessaging.GcmRegistrationHelper;
import com.melvoto.warhammernews.models.Article;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WarhammerNewsApplication extends Application {

    private static WarhammerNewsApplication instance;
    private static boolean singlePane = false;

    @Override public void onCreate() {
        super.onCreate();
        instance = this;
        // A schema change wipes the stored database instead of migrating it.
        Realm.setDefaultConfiguration(
                new RealmConfiguration.Builder(this).deleteRealmIfMigrationNeeded().build());
        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();
        // delete articles older than 14 days
        List<Article> list = new ArrayList<>(r.where(Article.class).findAll());
        long millisec;
        // Walks a copied list backwards so deletions do not disturb indexes still to visit; an
        // article 15 days old exceeds 14 * DAY_IN_MILLIS and is deleted.
        for (int i = list.size() - 1 ; i >= 0 ; i--)
        {
            millisec = Calendar.getInstance().getTimeInMillis() - list.get(i).getDateTime().getTime();
            if(millisec > 14 * DateUtils.DAY_IN_MILLIS)
                list.get(i).deleteFromRealm();
        }
        r.commitTransaction();
        updateLayoutMode();

        // register for push messages if no registration id is stored
        if (TextUtils.isEmpty(GcmRegistrationHelper.getRegistrationId(this))) {
            GcmRegistrationHelper.registerInBackground();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation or size changes can select a different layout resource, so the mode is
        // worked out again.
        updateLayoutMode();
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static boolean isSinglePane() {
        return singlePane;
    }

    // single pane mode when the main layout has no sidebar container
    @SuppressLint("InflateParams")
    private void updateLayoutMode() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflates the main layout only to probe it, so the resource qualifiers of the current
        // configuration decide the mode.
        View v = inflater.inflate(R.layout.activity_main, null);
        singlePane = v.findViewById(R.id.fragment_container_sidebar) == null;
    }
}
