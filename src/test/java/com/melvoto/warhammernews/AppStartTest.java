/*
 * Starts MainActivity under Robolectric against a TestBackend rule and checks two start-ups. In
 * the phone-sized one, the list fills the main container, stale images are removed from the files
 * directory and WindingUpActivity is started. In the other, the device switches to a tablet-sized
 * configuration with the feeds removed, after which an ArticleFragment holds the main container
 * and the list moves to the sidebar.
 */
package com.melvoto.warhammernews;

import android.app.Application;
import android.content.Intent;

import com.melvoto.warhammernews.sidebararticles.SidebarFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void singlePaneShowsTheListInTheMainContainerAndCleansTheImageCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof WarhammerNewsApplication);
        File images = new File(app.getFilesDir(), "images");
        images.mkdirs();
        File old = new File(images, "old.png");
        File recent = new File(images, "recent.png");
        old.createNewFile();
        recent.createNewFile();
        // 86400000 ms is one day: old is set 14 days and a minute back and recent 13 days back, so
        // the expected cut-off lies between them.
        old.setLastModified(System.currentTimeMillis() - 14 * 86400000L - 60000);
        recent.setLastModified(System.currentTimeMillis() - 13 * 86400000L);

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Waits for the deletion instead of asserting at once, since the deletion need not be done
        // when setup returns.
        TestBackend.idleUntil(() -> !old.exists());
        assertTrue(recent.exists());

        assertTrue(WarhammerNewsApplication.isSinglePane());
        assertNull(activity.findViewById(R.id.fragment_container_sidebar));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_main) instanceof SidebarFragment);
        assertEquals(WindingUpActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void turningToTwoPanesWithNoArticlesShowsTheListAndAnEmptyArticle() throws Exception {
        // Without app/feeds the app has no articles to show, which gives the empty-article case.
        backend.delete("app/feeds");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Turns the device into a tablet with a smallest width of 600dp after the activity was set
        // up as a phone.
        RuntimeEnvironment.setQualifiers("sw600dp-w960dp-h600dp-mdpi");
        // Android tells the application of the change first, then recreates the activity
        Application app = RuntimeEnvironment.getApplication();
        app.onConfigurationChanged(app.getResources().getConfiguration());
        controller.configurationChange();
        MainActivity activity = controller.get();
        // Runs the fragment transactions left pending by the recreation, so that findFragmentById
        // sees the new fragments.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertFalse(WarhammerNewsApplication.isSinglePane());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_main) instanceof ArticleFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_sidebar) instanceof SidebarFragment);
    }
}
