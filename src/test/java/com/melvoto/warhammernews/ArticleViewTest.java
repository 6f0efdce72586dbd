/*
 * Drives MainActivity under Robolectric against the TestBackend rule to check article navigation,
 * the website link, YouTube and file attachments, image loading and the rules for attachment
 * downloads. Each test first calls start(), which builds the activity and waits for the feed to
 * load. openArticle then clicks a list row and waits for an ArticleFragment with a view in the
 * main container. main() and nextViewIntent read from the activity field that start() sets, so
 * start() must run before either of them. Most waits go through TestBackend.idleUntil with a
 * condition; fixed sleeps appear only where a test checks that nothing more happens.
 */
package com.melvoto.warhammernews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvoto.warhammernews.download.ImageDownloader;
import com.melvoto.warhammernews.sidebararticles.SidebarFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The default narrow, tall screen gives the layout in which an opened article replaces the list in
 * the main container.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp-mdpi")
public class ArticleViewTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Set by start(); the two-pane test replaces it with a second activity.
     */
    private MainActivity activity;

    private MainActivity start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Discards any activity start queued during setup, so that nextViewIntent later sees only
        // starts caused by the test itself.
        shadowOf(activity).getNextStartedActivity();
        // Rows can only be found once DataManager holds the feed.
        TestBackend.idleUntil(() -> DataManager.getFeedArray() != null);
        return activity;
    }

    private Fragment main() {
        // May return null, or a fragment without a view yet, which is why callers also check
        // getView().
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_main);
    }

    private void openArticle(int position) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.article_list);
        // RecyclerView binds rows during layout, so the holder for the position may not exist yet;
        // a click on a missing holder would throw.
        TestBackend.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestBackend.idleUntil(() -> main() instanceof ArticleFragment && main().getView() != null);
    }

    private Intent nextViewIntent() throws Exception {
        // peek waits without consuming the start, then get removes it, so each call returns the
        // next fresh intent.
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void anArticleReplacesTheListAndBackReturnsToIt() throws Exception {
        start();
        // Row 1 of the backend feed is the "Painting Guide: Red Armour" article.
        openArticle(1);
        assertEquals("Painting Guide: Red Armour", ((TextView) activity.findViewById(R.id.article_title)).getText().toString());
        assertEquals("Read on the website", ((TextView) activity.findViewById(R.id.article_link)).getText().toString());
        activity.findViewById(R.id.article_back).performClick();
        // In single-pane mode the back button puts the list fragment back into the main container.
        TestBackend.idleUntil(() -> main() instanceof SidebarFragment);
    }

    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-mdpi")
    public void twoPaneShowsTheFirstArticleAtStartAndOpensOthersBesideTheList() throws Exception {
        start();
        // A second activity is built after start() has loaded the feed; from here on, main() and
        // the list refer to this activity.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.idleUntil(() -> main() instanceof ArticleFragment && main().getView() != null);
        assertFalse(WarhammerNewsApplication.isSinglePane());
        // In two-pane mode the list stays in its own sidebar container, and articles open in the
        // main container.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_sidebar) instanceof SidebarFragment);
        assertEquals("article-1", ((ArticleFragment) main()).getArticle().getId());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.article_list);
        TestBackend.idleUntil(() -> list.findViewHolderForAdapterPosition(3) != null);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        TestBackend.idleUntil(() -> main() instanceof ArticleFragment && "article-3".equals(((ArticleFragment) main()).getArticle().getId()));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_sidebar) instanceof SidebarFragment);
        // The selection highlight moves to the clicked row and is cleared from the row of the
        // article shown at start.
        assertTrue(list.findViewHolderForAdapterPosition(3).itemView.isSelected());
        assertFalse(list.findViewHolderForAdapterPosition(1).itemView.isSelected());
    }

    @Test
    public void theLinkOpensTheTrackedUrlOrTheNoInternetDialog() throws Exception {
        start();
        openArticle(1);
        activity.findViewById(R.id.article_link).performClick();
        TestBackend.idleUntil(() -> main() instanceof WebViewerFragment && main().getView() != null);
        // The article title is carried in utm_campaign, URL-encoded: the space becomes %20 and the
        // colon becomes %3A.
        assertEquals("https://www.examplestudio.example/news/painting-red-armour?utm_source=wh_app&utm_medium=wh_app_android_phone"
                + "&utm_campaign=Painting%20Guide%3A%20Red%20Armour&utm_content=wh_app_article", main().getArguments().getString("URL"));
        activity.findViewById(R.id.web_viewer_back).performClick();
        TestBackend.idleUntil(() -> main() instanceof ArticleFragment);

        // A null active network makes the app treat the device as offline.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The ArticleFragment may be back in the container before its view has been recreated, and
        // the link can only be clicked once the view exists.
        TestBackend.idleUntil(() -> main().getView() != null);
        activity.findViewById(R.id.article_link).performClick();
        // Offline, the link does not leave the article; it only raises the dialog.
        assertTrue(main() instanceof ArticleFragment);
        assertEquals("No Internet Connection", shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void aYouTubeAttachmentPlaysByItsVideoId() throws Exception {
        start();
        openArticle(2);
        activity.findViewById(R.id.article_attachment).performClick();
        TestBackend.idleUntil(() -> main() instanceof YouTubeVideoFragment && main().getView() != null);
        assertEquals("dQw4w9WgXcQ", main().getArguments().getString("VideoId"));
        activity.onBackPressed();
        TestBackend.idleUntil(() -> main() instanceof ArticleFragment);
        // After the video is closed, the requested orientation is sensor-driven again.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
    }

    @Test
    public void aFileAttachmentIsDownloadedThenOpenedByItsType() throws Exception {
        start();
        openArticle(1);
        activity.findViewById(R.id.article_attachment).performClick();
        // Article 1's attachment is a PDF: it is saved under its filename in the public Downloads
        // directory, then opened with ACTION_VIEW on that file path.
        Intent view = nextViewIntent();
        File downloaded = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "painting-guide.pdf");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals(downloaded.getPath(), view.getData().getPath());
        // Checks that real bytes from the backend were written, not just that an empty file was
        // created.
        assertTrue(Files.readString(downloaded.toPath()).startsWith("%PDF"));

        // a copy under 14 days old is opened again without a download
        backend.delete("files/painting-guide.pdf");
        // With the server copy deleted, a view intent can only come from the file already on disk.
        activity.openAttachment("http://news-backend.example/files/painting-guide.pdf", "painting-guide.pdf", false);
        assertEquals("application/pdf", nextViewIntent().getType());
    }

    @Test
    public void anImageTellsItsListenerAndAStalledLoadThatGaveWayLeavesNothingBehind() throws Exception {
        start();
        ImageView view = new ImageView(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        // A one-element array lets the listener lambda set a flag that the wait can read.
        boolean[] set = {false};
        ImageDownloader.load(view, "http://news-backend.example/images/header.png", null, new ImageDownloader.ImageLoadListener() {
            public void onDownloadStart(ImageView imageView) {
            }

            public void onBitmapSet(ImageView imageView) {
                set[0] = true;
            }
        });
        TestBackend.idleUntil(() -> set[0]);

        // The stub PNG is read relative to the working directory.
        byte[] png = Files.readAllBytes(new File("stubs/data/images/thumb-red.png").toPath());
        AtomicInteger slowRequests = new AtomicInteger();
        // Port 0 takes any free port, and the server listens on loopback only.
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    // Each connection is answered on its own thread, so the stalled slow response
                    // does not hold up the fast one.
                    new Thread(() -> answer(socket, png, slowRequests)).start();
                }
            } catch (IOException closed) {
                // the test is over
            }
        }).start();
        // Points the HTTP proxy port at this server, so plain-http image requests arrive here with
        // the full URL in their request line; the proxy host setting is not changed.
        System.setProperty("http.proxyPort", String.valueOf(server.getLocalPort()));
        // The cache file name is the URL with each '/' replaced by '#', so ".../images/slow.png"
        // becomes "http:##news-backend.example#images#slow.png" under files/images.
        File cached = new File(activity.getFilesDir(), "images/http:##news-backend.example#images#slow.png");
        ImageDownloader.load(view, "http://news-backend.example/images/slow.png", null);
        // A non-empty file means the first 10 bytes have arrived and the download is now stalled.
        TestBackend.idleUntil(() -> cached.length() > 0);
        // A new URL is loaded into the same view while the slow load is still pending; the wait
        // ends once the view's previousUrl tag shows that the new load has taken over.
        ImageDownloader.load(view, "http://news-backend.example/images/fast.png", null);
        TestBackend.idleUntil(() -> "http://news-backend.example/images/fast.png".equals(view.getTag(R.id.previousUrl)));
        // the stalled read times out after 4 s: its partial file goes, and no retry starts
        TestBackend.idleUntil(() -> !cached.exists());
        // Gives a retry, if one were started, time to reach the server before the count is
        // checked.
        Thread.sleep(500);
        assertEquals(1, slowRequests.get());
        // Closing the server makes accept() throw, which ends the accept loop.
        server.close();
    }

    /** Answers one request with the image; a "slow" path gets its first 10 bytes, then nothing for 6 s. */
    private static void answer(Socket socket, byte[] png, AtomicInteger slowRequests) {
        try (Socket s = socket) {
            // Only the request line is read; through the proxy it holds the whole URL, so "slow"
            // matches the file name.
            boolean slow = new BufferedReader(new InputStreamReader(s.getInputStream())).readLine().contains("slow");
            if (slow) {
                slowRequests.incrementAndGet();
            }
            OutputStream out = s.getOutputStream();
            // Content-Length announces the full image, so a slow answer leaves the client waiting
            // for bytes that never come.
            out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + png.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(png, 0, slow ? 10 : png.length);
            out.flush();
            if (slow) {
                // Keeping the socket open past the client's read timeout makes the download fail
                // by timing out rather than by the connection closing.
                Thread.sleep(6000);
            }
        } catch (IOException | InterruptedException ignored) {
            // the client went away
        }
    }

    @Test
    public void downloadRules() throws Exception {
        start();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        // Audio is not downloaded; it is opened straight from its URL with an audio/mp3 type.
        activity.openAttachment("http://news-backend.example/files/rules-podcast.mp3", "rules-podcast.mp3", false);
        Intent audio = nextViewIntent();
        assertEquals("http://news-backend.example/files/rules-podcast.mp3", audio.getDataString());
        assertEquals("audio/mp3", audio.getType());
        assertFalse(new File(downloads, "rules-podcast.mp3").exists());

        // A filename containing "../" would land outside Downloads; instead the attempt fails with
        // the error toast and writes nothing there.
        activity.openAttachment("http://news-backend.example/files/painting-guide.pdf", "../outside.pdf", false);
        TestBackend.idleUntil(() -> "Unable to open content. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(downloads.getParentFile(), "outside.pdf").exists());

        // Clears the earlier toast so the next wait cannot be satisfied by it.
        ShadowToast.reset();
        // The backend has no missing.pdf, so the download fails: no viewer is started and no
        // partial file is left.
        activity.openAttachment("http://news-backend.example/files/missing.pdf", "missing.pdf", false);
        TestBackend.idleUntil(() -> "Unable to open content. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertFalse(new File(downloads, "missing.pdf").exists());

        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Offline, no download is attempted, and only a dialog appears.
        activity.openAttachment("http://news-backend.example/files/painting-guide.pdf", "offline.pdf", false);
        TestBackend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // audio that no installed app plays
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.openAttachment("http://news-backend.example/files/rules-podcast.mp3", "rules-podcast.mp3", false);
        TestBackend.idleUntil(() -> "Unable to Open Content".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
    }
}
