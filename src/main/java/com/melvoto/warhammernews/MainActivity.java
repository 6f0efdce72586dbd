/*
 * Single activity that places the article list, article, sidebar menu, web viewer and video
 * fragments into one or two containers and handles every navigation callback they raise. On a
 * fresh start it shows a fullscreen loading image for 1.5 seconds, adds the first fragments and
 * starts cache cleanup; on recreation it repairs the pane layout from what the fragment manager
 * already holds. Most fragment changes go through showFragment, which picks the container from the
 * single-pane flag and the animation from the fragment type. Download callbacks dismiss the
 * progress dialog and hand the file or URL to another app, and popups from PopupManager are shown
 * only once the loading image is gone.
 */
package com.melvoto.warhammernews;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoto.warhammernews.download.CacheCleaner;
import com.melvoto.warhammernews.download.DownloadDialog;
import com.melvoto.warhammernews.download.FileDownloader;
import com.melvoto.warhammernews.models.Article;
import com.melvoto.warhammernews.sidebararticles.EventTrackingTask;
import com.melvoto.warhammernews.sidebararticles.SidebarFragment;
import com.melvoto.warhammernews.sidebarmenu.SidebarMenuFragment;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hosts all fragments and performs every fragment transaction; the fragments
 * reach it only through their callback interfaces.
 */
public class MainActivity extends FragmentActivity implements
        DataManager.DataListener,
        ArticleFragment.OnArticleActionListener,
        FileDownloader.DownloadListener,
        SidebarMenuFragment.OnDoneClickedListener,
        SidebarFragment.SidebarArticleEventListener,
        WebViewerFragment.OnBackToPreviousFragmentListener {

    /**
     * Animation sets in setCustomAnimations order: enter, exit, pop enter, pop exit, so the last
     * two entries reverse the first two when the back stack is popped. This vertical set brings
     * the article list in from the top; the bottom set below brings the sidebar menu up from
     * below.
     */
    private static final int[] slideAnimsVertical = {R.anim.slide_in_from_top, R.anim.slide_out_to_bottom,
            R.anim.slide_in_from_bottom, R.anim.slide_out_to_top};
    private static final int[] slideAnimsBottom = {R.anim.slide_in_from_bottom, R.anim.slide_out_to_top,
            R.anim.slide_in_from_top, R.anim.slide_out_to_bottom};
    private static final int[] slideAnimsHorizontal = {R.anim.slide_in_from_right, R.anim.slide_out_to_left,
            R.anim.slide_in_from_left, R.anim.slide_out_to_right};

    /**
     * Fullscreen loading view; its visibility is also the signal for whether a popup may be shown
     * yet (see onResume and loadInitialContent).
     */
    private View loadingImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView below, since Android rejects window feature requests
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Hands this activity to DataManager, which it serves as a DataListener; onLoadFinished is
        // that callback.
        DataManager.attach(this);

        // track notification metrics
        Bundle bundle = getIntent().getExtras();
        // Launched from a notification: report a launched event with the notification message as
        // dimension 3; onNewIntent reports open instead when the activity is already running.
        if (bundle != null && bundle.getBoolean("Notify", false)) {
            Map<Integer, String> dimensions = new HashMap<>();
            dimensions.put(3, bundle.getString("NotifyMessage"));
            new EventTrackingTask("ArticleList", "received", "notification", "launched", 4, dimensions)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        setContentView(R.layout.activity_main);

        loadingImage = findViewById(R.id.fullscreen_load_image);

        // A null bundle means a fresh start; otherwise the fragment manager has already restored
        // its fragments and only the pane layout needs repairing.
        if(savedInstanceState == null) {
            loadInitialContent();
        } else {
            restoreFragments(savedInstanceState);
        }

        // Only starts a background fetch; a popup found there is stored as pending and displayed
        // later through showPendingPopup.
        PopupManager.fetchLatestPopup();

        // Runs on both branches above, so WindingUpActivity is opened on top after every creation,
        // including recreation.
        startActivity(new Intent(this, WindingUpActivity.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle bundle = intent.getExtras();
        if(bundle != null && bundle.getBoolean("Notify", false)) {
            Map<Integer, String> dimensions = new HashMap<>();
            dimensions.put(3, bundle.getString("NotifyMessage"));
            new EventTrackingTask("ArticleList", "received", "notification", "open", 4, dimensions)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Show a pending popup unless the loading image is still visible
        if(loadingImage.getVisibility() == View.GONE) {
            // While the loading image is still visible, the delayed runnable in loadInitialContent
            // shows the popup instead, so each path covers the case the other misses.
            PopupManager.showPendingPopup(popupCallback);
        }
    }

    // On first initialization, we add fragments to the FragmentManager
    private void loadInitialContent() {
        loadingImage.setVisibility(View.VISIBLE);
        // After 1500 ms, hide the loading image and show any popup fetched meanwhile.
        loadingImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable can fire after the activity is finishing or destroyed, when views
                // and dialogs should no longer be touched, so it does nothing then.
                if (isFinishing() || getSupportFragmentManager().isDestroyed()) {
                    return;
                }
                loadingImage.setVisibility(View.GONE);
                PopupManager.showPendingPopup(popupCallback);
            }
        }, 1500);

        // Multi-pane shows the list and the first article side by side, with that article's id
        // passed to the list; single pane starts with the list alone. None of these get back stack
        // entries.
        if (!WarhammerNewsApplication.isSinglePane()) {
            List<Article> articles = DataManager.getArticles();
            // With no stored articles both fragments receive null.
            if(articles.size() > 0) {
                showFragment(SidebarFragment.newInstance(articles.get(0).getId()), false);
                showFragment(ArticleFragment.newInstance(articles.get(0)), false);
            } else {
                showFragment(SidebarFragment.newInstance(null), false);
                showFragment(ArticleFragment.newInstance(null), false);
            }
        } else {
            showFragment(SidebarFragment.newInstance(null), false);
        }

        // Cache cleanup runs only on fresh starts, not on recreation.
        new CacheCleaner().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Restoring fragments is dependent to some degree with which mode of operation we're in
    // In this method, we detect whether fragments were already added to the fragment manager
    // before this point in time
    private void restoreFragments(Bundle savedInstanceState) {
        // Only multi-pane layouts need repair; in single pane the restored main container is left
        // as it is.
        if (!WarhammerNewsApplication.isSinglePane()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment articleListFragment = fragmentManager.findFragmentById(R.id.fragment_container_sidebar);
            // Empty when the saved state came from a single-pane layout, where everything lived in
            // the main container; the list is added directly, with no animation and no back stack
            // entry.
            if(articleListFragment == null) {
                String tag = SidebarFragment.class.getName();
                FragmentTransaction t = fragmentManager.beginTransaction();
                articleListFragment = SidebarFragment.newInstance(null);
                t.add(R.id.fragment_container_sidebar, articleListFragment, tag);
                t.commit();
            }

            // A list or menu in the main container is also left over from single-pane mode, so the
            // main container is refilled with the first article, or null when there are none.
            Fragment activeFragment = fragmentManager.findFragmentById(R.id.fragment_container_main);
            List<Article> articles = DataManager.getArticles();
            Article firstArticle = articles.size() > 0 ? articles.get(0) : null;
            if (activeFragment instanceof SidebarFragment) {
                showFragment(ArticleFragment.newInstance(firstArticle), false);
            } else if (activeFragment instanceof SidebarMenuFragment) {
                // The menu sat on the back stack above the list: pop it, reopen it in the sidebar
                // container with a new back stack entry, then put the article into the main
                // container.
                fragmentManager.popBackStack();
                showFragment(new SidebarMenuFragment(), true);
                showFragment(ArticleFragment.newInstance(firstArticle), false);
            }
        }
    }

    // Simple method to call when we want to show a fragment. In multi-pane mode,
    // sidebar and sidebar menu fragments go into the sidebar container, all others into
    // the main container. When replace is true, the transaction is added to the back stack.
    // We also take advantage of custom animations when showing slide in/slide out
    private void showFragment(Fragment f, boolean replace) {
        int[] slideAnims;
        if(f instanceof SidebarFragment) {
            // Replacing a list that is already shown slides sideways; bringing the list in over
            // anything else, such as the menu, slides vertically.
            if (isSidebarFragmentShown()) {
                slideAnims = slideAnimsHorizontal;
            } else {
                slideAnims = slideAnimsVertical;
            }
        } else if (f instanceof SidebarMenuFragment) {
            slideAnims = slideAnimsBottom;
        } else {
            slideAnims = slideAnimsHorizontal;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(slideAnims[0], slideAnims[1], slideAnims[2], slideAnims[3]);
        // The class name serves as both tag and back stack name, so fragments can be found by
        // class and onBackPressed can compare entry names with ArticleFragment.class.getName().
        String tag = f.getClass().getName();
        // Single pane puts every fragment in the main container; multi-pane sends the list and
        // menu to the sidebar and everything else to the main container.
        if(WarhammerNewsApplication.isSinglePane()) {
            transaction.replace(R.id.fragment_container_main, f, tag);
        } else {
            if(f instanceof SidebarFragment || f instanceof SidebarMenuFragment) {
                transaction.replace(R.id.fragment_container_sidebar, f, tag);
            } else {
                transaction.replace(R.id.fragment_container_main, f, tag);
            }
        }

        // Without a back stack entry, back cannot return to the replaced fragment.
        if(replace) {
            transaction.addToBackStack(tag);
        }

        transaction.commit();
    }

    @Override
    public void onLoadFinished() {
        // nothing to do
    }

    /******************
     * ACTION HANDLERS
     ******************/
    @Override
    public void onArticleSelected(Article selectedArticle) {
        // pop the whole back stack
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Single pane pushes the article over the list so back returns to it; multi-pane swaps the
        // article pane without an entry.
        showFragment(ArticleFragment.newInstance(selectedArticle), WarhammerNewsApplication.isSinglePane());
    }

    @Override
    public void openLink(String url) {
        // With no connection the web viewer is not shown; a no-internet dialog appears instead.
        if (AppUtils.isNetworkAvailable()) {
            Fragment webViewerFragment = WebViewerFragment.newInstance(url);
            showFragment(webViewerFragment, true);
        } else {
            AppUtils.showNoInternetDialog(this);
        }
    }

    @Override
    public void onBackToPreviousFragment() {
        // Ignored when the back stack is empty, so the web viewer never reaches the empty-stack
        // branches of onBackPressed.
        if(getSupportFragmentManager().getBackStackEntryCount() > 0) {
            onBackPressed();
        }
    }

    @Override
    public void onMenuClicked() {
        // In multi-pane the menu goes into the sidebar container, sliding up from the bottom; its
        // back stack entry lets onDoneClicked pop it.
        showFragment(new SidebarMenuFragment(), true);
    }

    @Override
    public void onDoneClicked() {
        onBackPressed();
    }

    @Override
    public void openAttachment(String url, String description, boolean isYoutube) {
        // YouTube links play in-app; anything else is downloaded through a DownloadDialog tagged
        // with its class name, which the download callbacks look up to dismiss it.
        if(isYoutube) {
            try {
                Uri parsedUri = Uri.parse(url);
                // The v query parameter is the video id, so a link ending in ?v=abc gives abc; a
                // link without it gives null. Opaque URIs make getQueryParameter throw, which
                // lands in the catch.
                String videoId = parsedUri.getQueryParameter("v");
                Fragment youTubeVideoFragment = YouTubeVideoFragment.newInstance(videoId);
                showFragment(youTubeVideoFragment, true);
            } catch (Exception e) {
                AppUtils.logDebug("Error parsing Youtube URI. Falling back to Intent.", e);
                // something went wrong, just fallback to Youtube application
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        } else {
            // download file - create dialog fragment to show progress
            DownloadDialog.newInstance(url, description).show(getSupportFragmentManager(), DownloadDialog.class.getName());
        }
    }

    @Override
    public void onDownloadComplete(String downloadedFile) {
        // Looked up by the tag used in openAttachment; the dialog may already be gone, hence the
        // check.
        Fragment f = getSupportFragmentManager().findFragmentByTag(DownloadDialog.class.getName());
        if (f != null && f instanceof DownloadDialog) {
            ((DownloadDialog) f).dismiss();
        }

        // Text after the last dot, so manual.pdf gives pdf; with no dot, lastIndexOf is -1 and the
        // whole name is used. Matching below is case-sensitive, so PDF gets the wildcard type.
        final String fileType = downloadedFile.substring(downloadedFile.lastIndexOf(".") + 1);

        Intent openIntent = new Intent(Intent.ACTION_VIEW);
        // downloadedFile is resolved as a name inside the public Downloads directory.
        Uri localFile = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), downloadedFile));

        if(fileType.equals("mp3") || fileType.equals("wav")) {
            openIntent.setDataAndType(localFile, "audio/" + fileType);
        } else if (fileType.equals("epub")) {
            openIntent.setDataAndType(localFile, "application/epub+zip");
        } else if (fileType.equals("jpg")) {
            openIntent.setDataAndType(localFile, "image/jpeg");
        } else if (fileType.equals("pdf")) {
            openIntent.setDataAndType(localFile, "application/pdf");
        } else {
            // Unknown extensions use a wildcard MIME type and leave the choice of app to the
            // system.
            openIntent.setDataAndType(localFile, "*/*");
        }

        // When no installed app handles the type, ActivityNotFoundException is shown as an alert
        // instead of crashing the activity.
        try {
            startActivity(openIntent);
        } catch (ActivityNotFoundException e) {
            new AlertDialog.Builder(this)
                    .setTitle("Unable to Open Content")
                    .setMessage("Unfortunately we weren't able to find an app on your phone capable of opening " + fileType + " files. Try downloading one and try again")
                    .setPositiveButton("OK", null)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    @Override
    public void onDownloadBypassed(String url) {
        Fragment f = getSupportFragmentManager().findFragmentByTag(DownloadDialog.class.getName());
        if (f != null && f instanceof DownloadDialog) {
            ((DownloadDialog) f).dismiss();
        }

        // Opens the remote URL itself instead of a local file; the type is audio/ plus the text
        // after the last dot, so a link ending in track.mp3 gives audio/mp3.
        Intent openIntent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        String type = url.substring(url.lastIndexOf('.') + 1);
        openIntent.setDataAndType(uri, "audio/" + type);
        try {
            this.startActivity(openIntent);
        } catch (ActivityNotFoundException e) {
            new AlertDialog.Builder(this)
                    .setTitle("Unable to Open Content")
                    .setMessage("Unfortunately we weren't able to find an app on your phone capable of opening " + type + " files. Try downloading one and try again")
                    .setPositiveButton("OK", null)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }
    }

    @Override
    public void onQotdClicked(String url) {
        // Uses the same connection check and web viewer as article links.
        openLink(url);
    }

    @Override
    public void onBackClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Set when a branch below handles the press, so the default pop or finish is skipped.
        boolean consumed = false;

        FragmentManager fragmentMgr = getSupportFragmentManager();
        Fragment f = fragmentMgr.findFragmentById(R.id.fragment_container_main);

        // Only article and web viewer screens in the main container get custom handling;
        // everything else goes to the default behaviour.
        if (f instanceof ArticleFragment || f instanceof WebViewerFragment) {
            final boolean singlePaneLayout = WarhammerNewsApplication.isSinglePane();
            int backStackCount = fragmentMgr.getBackStackEntryCount();
            if (singlePaneLayout && backStackCount == 0) {
                // back button was clicked with an empty back stack in single pane mode - navigate back to the sidebar
                FragmentTransaction transaction = fragmentMgr.beginTransaction();
                // Two-argument setCustomAnimations sets no pop animations, which this transaction
                // does not need because it makes no back stack entry.
                transaction.setCustomAnimations(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                transaction.remove(f);
                transaction.add(R.id.fragment_container_main, SidebarFragment.newInstance(null), SidebarFragment.class.getName());
                transaction.commit();
                consumed = true;
            } else if (!singlePaneLayout && backStackCount == 1
                    && fragmentMgr.getBackStackEntryAt(0).getName().equals(ArticleFragment.class.getName())) {
                // in multi pane mode the only back stack entry is the article, so finish the activity
                finish();
                consumed = true;
            }
        }

        // Checked whatever happened above; the video screen is never consumed there, so it falls
        // through to the default handling after orientation is unlocked.
        if (f instanceof YouTubeVideoFragment) {
            // re-enable orientation changing
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        if (!consumed) {
            super.onBackPressed();
        }
    }


    /**************
     * Misc Helpers
     **************/
    private boolean isSidebarFragmentShown() {
        // The list lives in the main container in single pane and in the sidebar container
        // otherwise.
        int containerId = WarhammerNewsApplication.isSinglePane() ? R.id.fragment_container_main : R.id.fragment_container_sidebar;
        return getSupportFragmentManager().findFragmentById(containerId) instanceof SidebarFragment;
    }

    /**
     * Builds a fresh dialog each time PopupManager delivers a popup; the action button closes it
     * and opens the popup's URL in the web viewer with a back stack entry, while the close button
     * only dismisses it.
     */
    private PopupManager.PopupListener popupCallback = new PopupManager.PopupListener() {
        @Override
        public void onPopupReady(final PopupManager.Popup popup, Bitmap image) {
            final Dialog dialog = new Dialog(MainActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.view_popup);
            ((TextView) dialog.findViewById(R.id.popup_title)).setText(popup.getTitle());
            ((TextView) dialog.findViewById(R.id.popup_body)).setText(popup.getBody());
            ((ImageView) dialog.findViewById(R.id.popup_image)).setImageBitmap(image);

            TextView actionButton = (TextView) dialog.findViewById(R.id.popup_action);
            actionButton.setText(popup.getButtonTitle());
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View button) {
                    dialog.dismiss();
                    Fragment webViewerFragment = WebViewerFragment.newInstance(popup.getUrl());
                    showFragment(webViewerFragment, true);
                }
            });

            dialog.findViewById(R.id.popup_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    };
}
