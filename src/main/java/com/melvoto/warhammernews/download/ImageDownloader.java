/*
 * Loads an image from a URL into an ImageView and caches the downloaded bytes in the app's private
 * images directory. The static load methods coordinate through two view tags: R.id.imageDownloader
 * holds the task now working for the view, and R.id.previousUrl holds the URL whose bitmap was
 * last set. Each task checks the cache, downloads when needed and decodes a bitmap scaled to the
 * view. On the main thread it then sets the bitmap and notifies an optional ImageLoadListener. A
 * socket timeout triggers one retry task; other failures return a string that is only logged.
 */
package com.melvoto.warhammernews.download;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.melvoto.warhammernews.AppUtils;
import com.melvoto.warhammernews.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Random;
import java.util.concurrent.RejectedExecutionException;

public class ImageDownloader  extends AsyncTask<Void, Void, Object> {

    public interface ImageLoadListener {
        void onDownloadStart(ImageView imageView);
        void onBitmapSet(ImageView imageView);
    }

    private ImageView imageView;
    private String url;
    private ImageLoadListener listener;
    private final File imagesDir;
    /**
     * True only on a task made by retryDownload, so a second timeout does not retry again.
     */
    private boolean retry;

    public static void load(ImageView imageView, String url, Bitmap preLoadBitmap) {
        load(imageView, url, preLoadBitmap, null);
    }

    /**
     * Keeps track of tasks in progress, canceling older attempts to download an image
     * against the same ImageView.
     */
    public static void load(ImageView imageView, final String url, final Bitmap preLoadBitmap, final ImageLoadListener listener) {
        // A null URL leaves the view and its tags untouched.
        if ((url != null)) {
            boolean load = false;
            ImageDownloader oldAsync = (ImageDownloader) imageView.getTag(R.id.imageDownloader);
            String previousUrl = (String) imageView.getTag(R.id.previousUrl);
            if (previousUrl != null && previousUrl.equals(url)) {
                // The previousUrl is only set onPostExecute if a download succeeded, so if we've got
                // that tag, no need to redownload it.
                if(listener != null) {
                    listener.onDownloadStart(imageView);
                }
                // Cancels a task still running for an earlier request, so a slower download cannot
                // later overwrite the image already shown for this URL.
                if(oldAsync != null) {
                    oldAsync.cancel(true);
                }
            } else if(oldAsync == null) {
                load = true;
            } else {
                // A RUNNING task for the same URL is kept and nothing new starts, not even the
                // preload bitmap. A new task starts when the URL differs or the old task is
                // pending or finished.
                if (!oldAsync.url.equals(url) || oldAsync.getStatus() !=  AsyncTask.Status.RUNNING) {
                    oldAsync.cancel(true);
                    load = true;
                }
            }

            if(load) {
                // Use prebuilt bitmap first.
                if(preLoadBitmap != null) {
                    imageView.setImageBitmap(preLoadBitmap);
                    if(listener != null) {
                        listener.onBitmapSet(imageView);
                    }
                }

                final ImageView imageViewFinal = imageView;
                final String urlFinal = (String)url;

                ImageDownloader imageDownloader = new ImageDownloader(imageView, urlFinal, listener);
                imageView.setTag(R.id.imageDownloader, imageDownloader);
                // Clearing previousUrl marks the view as not yet showing this URL, so a load call
                // before this task finishes does not take the shortcut.
                imageView.setTag(R.id.previousUrl, null);
                try {
                    imageDownloader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } catch (RejectedExecutionException e) {
                    // If we're here then a prior call to imageView.setTag should have
                    // populated data so calling this method recursively should get it to the else branch
                    // of this method.

                    int delay = new Random().nextInt(1000);
                    // Waits between 1000 and 1999 ms; the random part spreads out many rejected
                    // loads so they do not all retry at once.
                    imageView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                load(imageViewFinal, urlFinal, preLoadBitmap, listener);
                            } catch (RejectedExecutionException e2) {
                                AppUtils.logDebug("Truly failed to create more threads in ImageDownloaderAsync.");
                            }
                        }
                    }, 1000 + delay);
                }
            }
        }
    }

    private void retryDownload() {
        // Runs on the worker thread from the timeout handler. The new task replaces this one in
        // the view's tag, so the retry's result is the one shown.
        ImageDownloader imageDownloader = new ImageDownloader(imageView, url, listener);
        imageDownloader.retry = true;
        imageView.setTag(R.id.imageDownloader, imageDownloader);
        imageView.setTag(R.id.previousUrl, null);
        try {
            imageDownloader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (RejectedExecutionException e2) {
            AppUtils.logDebug("Cannot create any more threads!");
        }
    }

    private ImageDownloader(ImageView imageView, String url, ImageLoadListener listener) {
        this.imageView = imageView;
        this.url = url;
        this.listener = listener;
        // Ensures the cache directory exists before any task writes to it.
        imagesDir = new File(imageView.getContext().getFilesDir() + "/images");
        imagesDir.mkdirs();
    }

    @Override
    protected Object doInBackground(Void... params) {
        return downloadImage(params);
    }

    protected Object downloadImage(Void... params) {

        // Check local storage for image.
        File file = new File(imagesDir, url.replace("/", "#"));
        if(file.exists()) {
            // Decode local bitmap, and return it.
            Bitmap local = decodeScaledBitmap(file);
            // Null comes only from BitmapFactory failing to read the file; decode errors caught
            // inside decodeScaledBitmap return a 1x1 bitmap instead, which is served as a hit.
            if(local != null) {
                return local;
            } else {
                // Problem with local bitmap. Delete it so it can be redownloaded.
                file.delete();
            }
        } else {
            // File does not exist locally. Check for internet availability first.
            if(!AppUtils.isNetworkAvailable()) {
                // A cached but undecodable file skips this check and goes straight to the network
                // attempt.
                return "NoNetwork";
            }
        }

        HttpURLConnection connection = null;
        InputStream input = null;
        OutputStream output = null;

        try {
            Log.d("ImageDownloader", "doInBackground: " + url);
            URL urlObj = new URL(url);
            connection = (HttpURLConnection) urlObj.openConnection();
            // A 1 s connect and 4 s read limit; exceeding either raises SocketTimeoutException,
            // handled below with one retry.
            connection.setConnectTimeout(1000);
            connection.setReadTimeout(4000);
            connection.connect();

            // Checked after connect because connect can block up to the timeout while the task is
            // cancelled.
            if (isCancelled()) {
                file.delete();
                Log.e("ImageDownloader", "Cancelled");
                return "Error";
            }

            if(connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                input = connection.getInputStream();
                output = new FileOutputStream(file, false);

                byte data[] = new byte[4096];
                int count;
                while ((count = input.read(data)) != -1) {
                    if (isCancelled()) {
                        file.delete();
                        Log.e("ImageDownloader", "Cancelled");
                        return "Error";
                    }
                    output.write(data, 0, count);
                }
                return decodeScaledBitmap(file);
            } else {
                Log.e("ImageDownloader", "Response: " + connection.getResponseCode());
                return "Error";
            }
        } catch (SocketTimeoutException ste) {
            // A partial write is deleted before any retry, so the cache never serves it.
            file.delete();
            // Retries only from an original task that has not been cancelled.
            if(!retry && !isCancelled()) {
                retryDownload();
            }
            Log.e("ImageDownloader", "SocketTimeOutException", ste);
            return "Error";
        } catch (Exception e) {
            AppUtils.logDebug("Image Downloader Error!", e);
            file.delete();
            return "Error";
        } finally {
            try {
                if (output != null) output.close();
                if (input != null) input.close();
                if (connection != null) connection.disconnect();
            }
            catch (IOException ignored) {
            }
        }
    }

    private Bitmap decodeScaledBitmap(File file) {
        try {
            Bitmap bitmap;
            int w = imageView.getWidth();
            // Falls back to layout params before layout; MATCH_PARENT and WRAP_CONTENT are
            // negative, which sends the decode to the unsized path.
            if (w == 0) w = imageView.getLayoutParams().width;
            int h = imageView.getHeight();
            if (h == 0) h = imageView.getLayoutParams().height;

            if (w > 0 && h > 0) {
                // Use two decodes to first calculate the proper sampleSize.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getPath(), options);
                float imageWidth  = options.outWidth;
                float imageHeight  = options.outHeight;
                float widthRatio = imageWidth/w;
                float heightRatio = imageHeight/h;

                // The smaller ratio is used so the decoded image still covers the view on its
                // tighter side. For example, a 1600x1200 image for a 200x200 view gives ratios 8
                // and 6, so 6 is used. Sample 1 gives 6, sample 2 gives 3, and sample 4 gives 1.5,
                // which is not above 1.5, so it decodes at 400x300.
                float preferredSampleSize = Math.min(widthRatio, heightRatio);
                options.inSampleSize = 1;
                while(preferredSampleSize / options.inSampleSize > 1.5f) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                // A cancelled task gets a 1x1 placeholder instead of paying for the full decode.
                if(isCancelled()) {
                    bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
                } else {
                    bitmap = BitmapFactory.decodeFile(file.getPath(), options);
                }
            } else {
                bitmap = decodeWithFallbackSampling(file);
            }
            return bitmap;
        } catch (Throwable t) {
            AppUtils.logDebug("Error decoding local bitmap.", t);
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        }
    }

    /**
     * Decodes a bitmap with no target dimensions.
     * Uses an inSampleSize of 1, 2, 4, 8.
     * If that fails, it uses a 1x1 ALPHA_8 bitmap.
     */
    private Bitmap decodeWithFallbackSampling(File file) {
        Bitmap bitmap;
        int inSampleSize = 1;

        // For example, OOM at 1 and 2 then success at 4 returns a quarter-size bitmap; OOM at 8
        // makes the size 16 and ends with the placeholder. If decodeFile returns null without
        // throwing, the loop breaks and null is returned.
        while (true) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = inSampleSize;

                bitmap = BitmapFactory.decodeFile(file.getPath(), options);
                break;
            } catch (OutOfMemoryError e) {
            }

            inSampleSize *= 2;
            if (inSampleSize > 8) {
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
                break;
            }
        }
        return bitmap;
    }

    protected void onPostExecute(Object result) {
        // Clears this task's tag first so that the next load() call sees no task in flight; a retry
        // in flight keeps its tag.
        if (imageView.getTag(R.id.imageDownloader) == this) {
            imageView.setTag(R.id.imageDownloader, null);
        }

        // Error strings leave the view showing whatever it had, such as the preload bitmap.
        if(result instanceof Bitmap) {
            // Set only on success, which is what lets a later load of the same URL skip
            // downloading.
            imageView.setTag(R.id.previousUrl, url);
            imageView.setImageBitmap((Bitmap) result);
            if(listener != null) {
                listener.onBitmapSet(imageView);
            }
        } else {
            AppUtils.logDebug("ImageDownloader onPostExecute. Error result: " + result);
        }
    }
}
