/*
 * Runs with no assertions. main passes the data folder through the start.data system property and
 * runs this class with JUnitCore, so the class also works under a plain test runner with the
 * stubs/data default. A BackendServer on that folder lives from before start until after it. start
 * launches MainActivity, then builds WindingUpActivity from the intent MainActivity fired, and
 * hands each activity to show, which draws the decor view into a PNG and prints its visible texts.
 */
package com.melvoto.warhammernews;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test): runs the app under Robolectric, its host here, as the launcher starts it, with
 * the backend stand-in serving a data folder (stubs/data, or the folder given). It follows the
 * WindingUpActivity that MainActivity starts, waits until the list has loaded, writes a PNG of each
 * screen to target/start and prints their paths and the texts on them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static BackendServer backend;

    /**
     * Prints each failure's trace to standard error, and exits with 1 when any failure occurred
     * and with 0 otherwise.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("start.data", args.length > 0 ? args[0] : "stubs/data");
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Before
    public void startBackend() throws Exception {
        // Reads the folder that main set, with the same stubs/data default when the property is
        // absent.
        backend = new BackendServer(new File(System.getProperty("start.data", "stubs/data"))).useAsProxy();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void start() throws Exception {
        // the native graphics runtime is set up here, on the main thread, before the app decodes images in the background
        BitmapFactory.decodeFile(new File("src/main/res/drawable/appicon.png").getPath());
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Read right after setup: Robolectric records the activity that MainActivity starts
        // without launching it, so that activity is built by hand at the end.
        Intent next = shadowOf(main).getNextStartedActivity();
        // More than one item is needed because the list has a header row before the articles; the
        // spinner must also have stopped.
        TestBackend.idleUntil(() -> {
            RecyclerView list = (RecyclerView) main.findViewById(R.id.article_list);
            return list.getAdapter().getItemCount() > 1 && !((SwipeRefreshLayout) main.findViewById(R.id.refresh_layout)).isRefreshing();
        });
        // Gives background threads half a second of real time, then runs the main-looper tasks due
        // within the next 1.6 seconds of the looper's clock.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        show("main", main);
        Dialog popup = ShadowDialog.getLatestDialog();
        if (popup != null && popup.isShowing()) {
            System.out.println("popup:" + texts(popup.getWindow().getDecorView()));
        }

        show("winding_up", Robolectric.buildActivity(WindingUpActivity.class, next).setup().get());
    }

    /**
     * Idles the main looper so that pending layout and posted work are done before drawing; the
     * bitmap takes the decor view's laid-out size, and createBitmap throws if either dimension is
     * zero.
     */
    private static void show(String name, Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Written relative to the working directory, which creates target/start when it is missing
        // and overwrites any PNG of the same name.
        File png = new File("target/start/" + name + ".png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " (" + activity.getTitle() + "): " + png);
        System.out.println("  texts:" + texts(decor));
    }

    /**
     * Collects " [text]" for each visible, non-empty TextView, depth first in child order; a view
     * that is not VISIBLE hides its whole subtree. Example: a visible layout with the TextViews
     * "News" and "" and a GONE "Old" yields " [News]".
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            return text.length() > 0 ? " [" + text + "]" : "";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
