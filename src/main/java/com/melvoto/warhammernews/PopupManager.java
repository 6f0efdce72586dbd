/*
 * Fetches promotional popups on a background thread, keeps the newest one if it is under 14 days
 * old and has not been shown, downloads its image into a private popups directory and stores the
 * popup as pending. showPendingPopup hands the pending popup and its decoded image to a listener,
 * clears it, and saves it as shown in latest_popup.json so later fetches skip the same id. The
 * static pendingPopup field is the only link between the two; a popup whose image file does not
 * exist yet is not delivered and stays pending.
 */
package com.melvoto.warhammernews;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.common.base.Charsets;
import com.google.common.io.ByteStreams;
import com.google.common.io.Files;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * Fetches the latest promotional popup, downloads its image and hands it to a
 * {@link PopupListener} when {@link #showPendingPopup(PopupListener)} is called.
 */
public class PopupManager {

    /**
     * Called on whichever thread calls showPendingPopup.
     */
    public interface PopupListener {
        public void onPopupReady(Popup popup, Bitmap image);
    }

    /**
     * Built when the class is first loaded, so the application instance behind getAppContext must
     * already be set.
     */
    private static final File popupsDirectory = new File(WarhammerNewsApplication.getAppContext().getFilesDir(), "popups");
    /**
     * Written by the fetch thread and cleared by showPendingPopup; null means there is nothing to
     * show.
     */
    private static Popup pendingPopup;

    static {
        // mkdir just returns false when the directory already exists.
        popupsDirectory.mkdir();
    }

    public static void showPendingPopup(PopupListener callback) {
        if (pendingPopup != null) {
            File localImage = getPopupImageFile(pendingPopup);
            // The image only gets its final name after a complete download, so its existence here
            // means the file is whole.
            if (localImage.exists()) {
                Bitmap image = BitmapFactory.decodeFile(localImage.getPath());
                callback.onPopupReady(pendingPopup, image);

                // mark popup as seen by user
                pendingPopup.setShownToUser(true);
                // Copied to a local before the field is cleared, so the writer thread saves this
                // popup with shownToUser now true.
                final Popup popup = pendingPopup;
                pendingPopup = null;
                new Thread() {
                    @Override
                    public void run() {
                        String serializedForm = new Gson().toJson(popup);
                        // Only the most recently shown popup is remembered; each write replaces
                        // the file.
                        File localVersion = new File(popupsDirectory, "latest_popup.json");
                        try {
                            Files.write(serializedForm, localVersion, Charsets.UTF_8);
                        } catch (IOException ie) {
                            // this will hopefully never happen
                            AppUtils.logDebug("Error saving the local version. Shouldn't be possible...", ie);
                        }
                    }
                }.start();
            }
        }
    }

    public static void fetchLatestPopup() {
        new Thread() {
            @Override
            public void run() {
                try {
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl("https://popup-service.example")
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    PopupApi popupApi = retrofit.create(PopupApi.class);
                    // execute blocks this background thread until the response arrives.
                    List<Popup> popups = popupApi.getLatestPopup().execute().body();

                    if (popups.size() == 0) {
                        // no popups coming from the backend
                        return;
                    }

                    // Only the first entry in the response is considered.
                    Popup latestPopup = popups.get(0);
                    if (!latestPopup.isRecent()) {
                        // latest popup is too old
                        latestPopup = null;
                    }

                    File localVersion = new File(popupsDirectory, "latest_popup.json");
                    if (latestPopup != null && localVersion.exists()) {
                        String serializedForm = Files.toString(localVersion, Charsets.UTF_8);
                        Popup localPopup = new Gson().fromJson(serializedForm, Popup.class);
                        // Skipped only when the same id was already shown; a stored popup with
                        // another id does not block the new one.
                        if (localPopup.getId().equals(latestPopup.getId()) && localPopup.isShownToUser()) {
                            // this popup has already been shown to the user
                            latestPopup = null;
                        }
                    }

                    if (latestPopup != null) {
                        // The id comes from the server and forms the file name; an id with path
                        // segments such as ../ would resolve outside popupsDirectory, so it is
                        // rejected before anything is stored.
                        if (!isInPopupsDirectory(getPopupImageFile(latestPopup))) {
                            throw new IOException("Popup id does not resolve to a file in the popups directory");
                        }
                        // finally we can download the image of this popup
                        pendingPopup = latestPopup;
                        // pendingPopup is set before the download finishes; showPendingPopup waits
                        // until the image file exists.
                        downloadPopupImage(latestPopup);
                    }
                } catch (Exception e) {
                    // Any failure is logged and ends this fetch; if it happens during the image
                    // download, pendingPopup stays set but is not delivered until its image
                    // exists.
                    AppUtils.logDebug("Error downloading popup", e);
                }
            }
        }.start();
    }

    private static void downloadPopupImage(Popup popup) throws Exception {
        File destinationFile = getPopupImageFile(popup);
        if (!isInPopupsDirectory(destinationFile)) {
            throw new IOException("Popup id does not resolve to a file in the popups directory");
        }
        // An existing image is reused, e.g. when the same popup is fetched again before it was
        // shown.
        if (!destinationFile.exists()) {
            // write to a tmp file first, then rename it
            File tmpFile = new File(popupsDirectory, UUID.randomUUID().toString());
            HttpURLConnection conn = (HttpURLConnection) new URL(popup.getImageUrl()).openConnection();
            InputStream input = null;
            FileOutputStream output = null;
            try {
                conn.connect();
                input = conn.getInputStream();
                output = new FileOutputStream(tmpFile);
                ByteStreams.copy(input, output);
            } catch (IOException e) {
                // A failed copy removes the temp file, then the exception still reaches the
                // caller's log.
                tmpFile.delete();
                throw e;
            } finally {
                conn.disconnect();
                if (input != null) input.close();
                if (output != null) output.close();
            }

            tmpFile.renameTo(destinationFile);
        }
    }

    private static File getPopupImageFile(Popup popup) {
        return new File(popupsDirectory, popup.getId() + ".jpg");
    }

    private static boolean isInPopupsDirectory(File file) throws IOException {
        // Canonical paths resolve .. and symbolic links, so an id of ../x has the files directory
        // as parent and fails this check.
        return popupsDirectory.getCanonicalFile().equals(file.getCanonicalFile().getParentFile());
    }

    private interface PopupApi {
        @GET("/app/promos/android/latest")
        Call<List<Popup>> getLatestPopup();
    }

    /**
     * Gson fills these fields by reflection, which this annotation marks them to be kept for.
     */
    @ProguardKeep
    public static class Popup {
        /**
         * _id, created and image are JSON keys mapped to other field names; the rest use their own
         * names. shownToUser is false unless set locally.
         */
        @SerializedName("_id") private String id;
        @SerializedName("created") private String createdAt;
        private String url;
        private String body;
        private boolean shownToUser;
        private String buttonTitle;
        @SerializedName("image") private String imageUrl;
        private String title;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getBody() {
            return body;
        }

        public String getButtonTitle() {
            return buttonTitle;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public boolean isShownToUser() {
            return shownToUser;
        }

        public void setShownToUser(boolean shownToUser) {
            this.shownToUser = shownToUser;
        }

        /**
         * Turns Z into +0000 to fit the Z pattern letter, then compares the time with now minus 14
         * days; a parse failure or null createdAt counts as not recent.
         */
        public boolean isRecent() {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
                Date compDate = sdf.parse(createdAt.replace("Z", "+0000"));
                Calendar oldestPossible = Calendar.getInstance();
                oldestPossible.add(Calendar.DATE, -14);
                return compDate.getTime() > oldestPossible.getTimeInMillis();
            } catch (Exception e) {
                AppUtils.logDebug("Error parsing timestamp. Weird.", e);
                return false;
            }
        }

    }
}
