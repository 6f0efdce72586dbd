/*
 * Deletes, on a background thread, each file in the app's private images directory whose last
 * change is at least 14 whole days old.
 */
package com.melvoto.warhammernews.download;

import android.os.AsyncTask;

import com.melvoto.warhammernews.WarhammerNewsApplication;

import java.io.File;

public class CacheCleaner extends AsyncTask<Void, Void, Void> {

    private final File imagesDir;

    public CacheCleaner(){
        imagesDir = new File(WarhammerNewsApplication.getAppContext().getFilesDir() + "/images");
    }

    protected Void doInBackground(Void... params) {

        File[] files = imagesDir.listFiles();
        if(files == null || files.length == 0) return null;

        for(File file : files) {
            long lastModDate = file.lastModified();
            long now = System.currentTimeMillis();
            // 86400000 ms is one day, and integer division drops part days, so a file 13.9 days
            // old counts as 13 and is kept.
            int daysOld = (int) ((now - lastModDate) / 86400000);
            if (daysOld >= 14) {
                file.delete();
            }
        }

        return null;

    }
}
