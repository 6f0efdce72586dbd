/*
 * Exercises app start registration, push message handling, article read analytics and the startup
 * popup under Robolectric with the TestBackend rule. Registration is observed through "GCM result"
 * log lines under the "Warhammer" tag and through the backend's registrations list; analytics hits
 * are checked as messages logged under "Analytics". deliverPush sends a receive broadcast, runs
 * the main looper so that the receiver starts GcmIntentService, then builds that service and hands
 * it the same intent. popup() writes a promo into the backend and creates the directory held in
 * PopupManager's private static field, and the popup tests then watch that directory for the image
 * file.
 */
package com.melvoto.warhammernews;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melvoto.warhammernews.cloudmessaging.GcmIntentService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp-mdpi")
public class PushAndPopupTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Calling onCreate on this application again repeats the app start work, including
     * registration.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences gcmPreferences() {
        // GCM_REG_ID and VERSION are kept in the preferences file named after MainActivity.
        return app.getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    private static boolean logged(String tag, String text) {
        // Matches a substring of any message logged under the tag.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    private static int registrationResults() {
        // Each finished registration attempt logs one "GCM result" line, so the count works as a
        // counter of attempts.
        return (int) ShadowLog.getLogsForTag("Warhammer").stream().filter(log -> log.msg.startsWith("GCM result")).count();
    }

    private void startAndAwaitRegistration() throws Exception {
        // Counting before onCreate means the wait needs exactly one new attempt, not one left over
        // from an earlier start.
        int results = registrationResults();
        app.onCreate();
        TestBackend.idleUntil(() -> registrationResults() == results + 1);
    }

    @Test
    public void aStartRegistersOncePerVersionAndKeepsOnlyWhatTheBackendAccepted() throws Exception {
        // the start before the backend was up
        TestBackend.idleUntil(() -> registrationResults() >= 1);
        // Clearing the preferences and the backend list makes the next start behave like a first
        // install.
        gcmPreferences().edit().clear().commit();
        backend.server.registrations.clear();

        startAndAwaitRegistration();
        // The backend has received exactly the id that was stored locally.
        assertEquals(Arrays.asList(gcmPreferences().getString("GCM_REG_ID", null)), backend.server.registrations);
        assertEquals(12, gcmPreferences().getInt("VERSION", 0));

        app.onCreate();
        // With the same stored version, a second start sends nothing new.
        assertEquals(1, backend.server.registrations.size());

        // A stored VERSION that differs from the current one forces another registration.
        gcmPreferences().edit().putInt("VERSION", 11).commit();
        startAndAwaitRegistration();
        assertEquals(2, backend.server.registrations.size());

        gcmPreferences().edit().clear().commit();
        // With the backend down, the device id is logged as registered only on the messaging side
        // and is not stored, so the next start tries again.
        backend.server.stop();
        startAndAwaitRegistration();
        assertTrue(logged("Warhammer", "Device registered with Google, but not with"));
        assertFalse(gcmPreferences().contains("GCM_REG_ID"));
    }

    private Intent deliverPush(Intent broadcast) {
        app.sendBroadcast(broadcast);
        // Runs the broadcast receiver, which should start the intent service.
        shadowOf(Looper.getMainLooper()).idle();
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), serviceIntent.getComponent().getClassName());
        // onStart with start id 1 runs the service's handling of the intent synchronously.
        Robolectric.buildIntentService(GcmIntentService.class, serviceIntent).create().get().onStart(serviceIntent, 1);
        return serviceIntent;
    }

    @Test
    public void aPushMessageIsNotifiedAndItsTapIsTracked() throws Exception {
        deliverPush(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "New rules are out"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestBackend.idleUntil(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        // The wake lock taken for the push is released once the service has finished.
        TestBackend.idleUntil(() -> !ShadowPowerManager.getLatestWakeLock().isHeld());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle().toString());
        assertEquals("New rules are out", shadowOf(notification).getContentText().toString());

        // The notification's tap intent is launched first as a fresh activity, which logs
        // "launched", then delivered to the running activity through newIntent, which logs "open".
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, tap).setup();
        TestBackend.idleUntil(() -> logged("Analytics", "cd3=New rules are out, cm4=1.0, ea=received, ec=notification, el=launched"));
        controller.newIntent(tap);
        TestBackend.idleUntil(() -> logged("Analytics", "ec=notification, el=open"));
    }

    @Test
    public void aSecondMessageReplacesTheNotificationAndItsTapCarriesIt() throws Exception {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        deliverPush(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "First"));
        TestBackend.idleUntil(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        deliverPush(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Second"));
        // Waits until the listed notification shows the second text, and then checks that its tap
        // intent carries the message in the NotifyMessage extra.
        TestBackend.idleUntil(() -> "Second".equals(shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentText().toString()));
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Second", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("NotifyMessage"));
    }

    @Test
    public void otherMessageTypesPostNothingAndReleaseTheWakeLock() throws Exception {
        // A message_type of deleted_messages is handled without posting a notification, even
        // though a message text is present.
        deliverPush(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message_type", "deleted_messages").putExtra("message", "x"));
        TestBackend.idleUntil(() -> !ShadowPowerManager.getLatestWakeLock().isHeld());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void aClickOnAnArticleSendsTheReadEvent() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.article_list);
        TestBackend.idleUntil(() -> list.findViewHolderForAdapterPosition(3) != null);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Row 3 is the "Rules Update Podcast" article in the Rules feed, and the read hit carries
        // its title and feed name.
        TestBackend.idleUntil(() -> logged("Analytics", "cd1=Rules Update Podcast, cd2=Rules, cm1=1.0, ea=read, ec=article, el=Advanced"));
    }

    private String popup(String id, int daysOld) throws Exception {
        // Single quotes keep the JSON readable here and are swapped for double quotes before
        // writing; daysOld sets the promo's created date through daysAgo.
        backend.write("app/promos/android/latest", ("[{'_id':'" + id + "','created':'" + RealmStorageTest.daysAgo(daysOld)
                + "','title':'Winter Event','body':'Paint along','buttonTitle':'Find out more',"
                + "'url':'https://www.news-portal.example/winter','image':'https://popup-service.example/images/popup.png'}]").replace('\'', '"'));
        // The popups directory is private and static, so it is read by reflection and created up
        // front so the test can watch it for the image.
        Field directory = PopupManager.class.getDeclaredField("popupsDirectory");
        directory.setAccessible(true);
        File popups = (File) directory.get(null);
        popups.mkdirs();
        return popups.getPath();
    }

    private MainActivity startAndWaitForThePopup(File image) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The popup is only shown once its image is on disk; the looper clock is then moved on 1.6
        // s so that delayed posts run.
        TestBackend.idleUntil(image::exists);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return activity;
    }

    @Test
    public void aRecentPopupIsShownOnceAndItsActionOpensTheWebViewer() throws Exception {
        // the popup and its image reach the app over https alone
        System.clearProperty("http.proxyHost");
        // A random id keeps the image and saved-state files from earlier tests from matching.
        String id = UUID.randomUUID().toString();
        File image = new File(popup(id, 1), id + ".jpg");
        MainActivity activity = startAndWaitForThePopup(image);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Winter Event", ((TextView) dialog.findViewById(R.id.popup_title)).getText().toString());
        assertEquals("Paint along", ((TextView) dialog.findViewById(R.id.popup_body)).getText().toString());
        dialog.findViewById(R.id.popup_action).performClick();
        TestBackend.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_main) instanceof WebViewerFragment);
        // The action closes the dialog and opens its URL in the web viewer.
        assertFalse(dialog.isShowing());

        File saved = new File(image.getParentFile(), "latest_popup.json");
        // latest_popup.json appears after the popup is shown, and its presence keeps the next
        // start from showing the popup again.
        TestBackend.idleUntil(() -> saved.exists());
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Gives background loading time to post to the main looper before the clock is advanced.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPopupOlderThanFourteenDaysIsNotShown() throws Exception {
        String id = UUID.randomUUID().toString();
        // A 15-day-old promo is dropped: its image is never fetched and no dialog appears.
        File image = new File(popup(id, 15), id + ".jpg");
        Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertFalse(image.exists());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
