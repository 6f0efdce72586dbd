/*
 * Downloads a file into the public Downloads directory on a background thread and reports the
 * outcome through a result string. doInBackground yields null on errors, "NO_INTERNET", "BYPASS:"
 * plus the URL, or "Success". onDownloadFinished routes that string to a toast, a no-internet
 * dialog or a listener callback. A partial wake lock is taken in onPreExecute and released on
 * finish or in onCancelled. Bytes go to a randomly named temp file that is renamed to the target
 * name only after the whole stream is read, and percentages drive the owning DownloadDialog's bar.
 */
package com.melvoto.warhammernews.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import com.melvoto.warhammernews.AppUtils;
import com.melvoto.warhammernews.WarhammerNewsApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.UUID;

public class FileDownloader extends AsyncTask<String, Integer, String> {

    private PowerManager.WakeLock wakeLock;
    private DownloadDialog dialog;
    /**
     * Set on the worker thread in doInBackground and read in onDownloadFinished on the main
     * thread; AsyncTask orders those two steps.
     */
    private String fileName;

    public interface DownloadListener {
        void onDownloadComplete(String fileName);
        void onDownloadBypassed(String url);
    }

    /**
     * Replaced through setListener after activity recreation, so callbacks reach the current
     * activity.
     */
    private DownloadListener listener;

    public FileDownloader(DownloadDialog dialogIn, DownloadListener listenerIn) {
        dialog = dialogIn;
        listener = listenerIn;
    }

    @Override
    protected String doInBackground(String... args) {
        HttpURLConnection connection = null;
        InputStream input = null;
        OutputStream output = null;
        String result = null;

        String url = args[0];
        fileName = args[1];

        File publicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        File file = new File(publicDir, fileName);
        File tempFile = new File(publicDir, UUID.randomUUID().toString()); // Create a temporary file to download to, then rename it to the real file once download is complete.

        // Audio files on Lollipop and later are not downloaded; the URL is handed to the listener instead.
        if((fileName.endsWith(".mp3") || fileName.endsWith(".wav")) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Returns before any path check or write; onDownloadFinished strips the prefix and
            // hands the bare URL to the listener.
            result = "BYPASS:" + url;
            return result;
        }

        try {
            // Canonical paths resolve "..", so a name such as "../x" that would land outside
            // Downloads yields null.
            if(!isInsideDirectory(publicDir, file)) {
                Log.d("Warhammer", "Downloader Error! File name outside downloads directory: " + fileName);
                return null;
            }
        } catch (IOException e) {
            Log.d("Warhammer", "Downloader Error!", e);
            return null;
        }

        if(file.exists()) {
            // If the file exists, check to see if it is older than 14 days. If so, delete it; if not, return a success immediately.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -14);
            long fourteenDaysAgo = calendar.getTimeInMillis();
            // Strict > means a file modified exactly at the cutoff is deleted and fetched again.
            if(file.lastModified() > fourteenDaysAgo) {
                return "Success";
            } else {
                // Delete old file if it exists.
                file.delete();
            }
        }

        if(!AppUtils.isNetworkAvailable()) {
            result = "NO_INTERNET";
        } else {

            try {
                URL urlObj = new URL(url);
                connection = (HttpURLConnection) urlObj.openConnection();
                connection.connect();

                // Any non-200 answer returns null before a temp file is opened; the finally block
                // still closes and disconnects.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                    return null;

                // This is -1 when the server sends no length; then no progress is published and
                // the bar stays at 0.
                int fileLength = connection.getContentLength();

                input = connection.getInputStream();
                output = new FileOutputStream(tempFile, false);

                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // Checked once per chunk of up to 4096 bytes. result is still null here, and a
                    // cancelled AsyncTask delivers it to onCancelled rather than onPostExecute.
                    if (isCancelled()) {
                        input.close();
                        output.close();
                        tempFile.delete();
                        return result;
                    }
                    // total is a long, so total * 100 cannot overflow for large files; 2048 of
                    // 8192 bytes gives 25.
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));

                    output.write(data, 0, count);
                }
                tempFile.renameTo(file);
            } catch (Exception e) {
                Log.d("Warhammer", "Downloader Error!", e);
                tempFile.delete();
                return null;
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                    if (connection != null)
                        connection.disconnect();
                    // Reached after the stream is copied, turning null into "Success". On the
                    // earlier return statements the returned value is already fixed, so this
                    // assignment does not change them.
                    result = "Success";
                } catch (Exception ignored) {
                }
            }
        }
        return result;

    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        PowerManager powerManager = (PowerManager) WarhammerNewsApplication.getAppContext().getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while the screen may turn off, so the transfer
        // is not suspended mid-stream.
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getName());
        wakeLock.acquire();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // if we get here, length is known, now set indeterminate to false
        if(!isCancelled()) {

            // getDialog() is null while the fragment has no dialog, as during activity recreation;
            // those updates are dropped.
            ProgressDialog dialogRaw = (ProgressDialog)dialog.getDialog();
            if(dialogRaw != null) {
                dialogRaw.setIndeterminate(false);
                dialogRaw.setMax(100);
                dialogRaw.setProgress(progress[0]);
            }
        }
    }

    @Override
    protected void onCancelled(String result) {
        // A cancelled task skips onPostExecute, so the wake lock is released here and no listener
        // or toast fires.
        releaseWakeLock(result);
    }

    protected void releaseWakeLock(String result) {
        wakeLock.release();
    }

    @Override
    protected void onPostExecute(String result) {
        onDownloadFinished(result);
    }

    /**
     * A null result, which a server answer other than HTTP 200 also gives, shows an error; any
     * result other than null, NO_INTERNET or BYPASS is reported as a completed download.
     */
    protected void onDownloadFinished(String result) {
        wakeLock.release();
        try {
            // isVisible is false while the dialog is not shown; only a shown dialog is dismissed.
            if(dialog.isVisible()) {
                dialog.dismiss();
            }
        } catch(IllegalStateException ise) {
            // Dismissing can fail when the dialog is no longer in a valid state; ignored.
        }

        if(result == null) {
            Toast.makeText(dialog.getActivity(), "Unable to open content. Please try again.", Toast.LENGTH_LONG).show();
        } else if(result.equals("NO_INTERNET")) {
            AppUtils.showNoInternetDialog(dialog.getActivity());
        } else if(result.startsWith("BYPASS:")) {
            String url = result.substring("BYPASS:".length());
            listener.onDownloadBypassed(url);
        } else {
            listener.onDownloadComplete(fileName);
        }

    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        // The trailing separator stops a sibling such as "/sd/Download2" from prefix-matching
        // "/sd/Download".
        if(!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(dirPath);
    }
}
