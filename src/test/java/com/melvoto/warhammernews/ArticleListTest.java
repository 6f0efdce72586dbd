/*
 * Checks the article list of MainActivity on a tall phone screen against a TestBackend rule whose
 * data gives three articles from feeds that include Community and Rules. The list adapter holds
 * four items: a header at position 0 that carries the view_all and view_unread controls, then one
 * row per article, so the helpers skip position 0 when they read titles. Each test begins after
 * start has waited for the first load and for the refresh spinner to stop. The tests cover
 * ordering, refreshing, reloading stale data, the unread filter, empty states, hiding a feed
 * through the menu and the quote of the day.
 */
package com.melvoto.warhammernews;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.melvoto.warhammernews.models.Feed;
import com.melvoto.warhammernews.models.FeedArray;
import com.melvoto.warhammernews.sidebararticles.SidebarFragment;
import com.melvoto.warhammernews.sidebarmenu.SidebarMenuFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp-mdpi")
public class ArticleListTest {

    @Rule
    public TestBackend backend = new TestBackend();

    /**
     * Kept so that tests can recreate, pause, resume or destroy the same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Four items are the header plus the three backend articles; waiting for the spinner as
        // well makes sure the first load has ended.
        TestBackend.idleUntil(() -> list().getAdapter().getItemCount() == 4 && !refresh().isRefreshing());
    }

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.article_list);
    }

    private SwipeRefreshLayout refresh() {
        return (SwipeRefreshLayout) activity.findViewById(R.id.refresh_layout);
    }

    /**
     * Waits until the RecyclerView has a holder for that position, which it has only once that row
     * is laid out.
     */
    private View row(int position) throws Exception {
        TestBackend.idleUntil(() -> list().findViewHolderForAdapterPosition(position) != null);
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Starts at 1 to skip the header, so with four items it reads the titles at positions 1 to 3.
     */
    private List<String> titles() throws Exception {
        List<String> titles = new ArrayList<>();
        for (int i = 1; i < list().getAdapter().getItemCount(); i++) {
            titles.add(text(row(i), R.id.article_side_title));
        }
        return titles;
    }

    @Test
    public void firstStartLoadsTheArticlesNewestFirstWithTheirThumbnails() throws Exception {
        assertEquals(Arrays.asList("Painting Guide: Red Armour", "Battle Report Video", "Rules Update Podcast"), titles());
        assertEquals("Community", text(row(1), R.id.article_side_feed));
        assertEquals("Rules", text(row(3), R.id.article_side_feed));
        // The test ends once the thumbnail's file shows up in the app's image folder.
        File cached = new File(activity.getFilesDir(), "images/http:##news-backend.example#images#thumb-red.png");
        TestBackend.idleUntil(cached::exists);
    }

    @Test
    public void pullToRefreshReloadsOrStopsAtOnceWithoutNetwork() throws Exception {
        // The 5 ms sleep makes sure the clock moves on, so the new save time can compare strictly
        // greater than the first.
        long firstSave = DataManager.getFeedArray().getTimeSaved();
        SidebarFragment sidebar = (SidebarFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_main);
        Thread.sleep(5);
        refresh().setRefreshing(true);
        sidebar.onRefresh();
        TestBackend.idleUntil(() -> !refresh().isRefreshing());
        assertTrue(DataManager.getFeedArray().getTimeSaved() > firstSave);

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the refresh must end synchronously, without any idling, and show
        // a toast instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        refresh().setRefreshing(true);
        sidebar.onRefresh();
        assertFalse(refresh().isRefreshing());
        assertEquals("Please connect to the internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedLoadStillStopsTheSpinner() throws Exception {
        // With the feeds gone from the backend the reload fails, yet the spinner stops and the
        // four items already loaded stay.
        backend.delete("app/feeds");
        SidebarFragment sidebar = (SidebarFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_main);
        refresh().setRefreshing(true);
        sidebar.onRefresh();
        TestBackend.idleUntil(() -> !refresh().isRefreshing());
        assertEquals(4, list().getAdapter().getItemCount());
    }

    @Test
    public void savedDataOlderThanAnHourIsLoadedAgain() throws Exception {
        // Writes go through a transaction on the default realm because the FeedArray is a managed
        // object. A save time 30 minutes back must not start a refresh, while one 61 minutes back
        // must bring a new save within the last minute.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        FeedArray feedArray = DataManager.getFeedArray();
        feedArray.setTimeSaved(System.currentTimeMillis() - 30 * 60 * 1000);
        realm.commitTransaction();
        TestBackend.idleUntil(() -> true);
        assertFalse(refresh().isRefreshing());

        realm.beginTransaction();
        feedArray.setTimeSaved(System.currentTimeMillis() - 61 * 60 * 1000);
        realm.commitTransaction();
        TestBackend.idleUntil(() -> DataManager.getFeedArray().getTimeSaved() > System.currentTimeMillis() - 60 * 1000);
    }

    @Test
    public void unreadFilterDropsWhatWasOpenedAndTellsWhenAllIsRead() throws Exception {
        // No article has been opened yet, so the unread filter still shows all four items; opening
        // row 1 then leaves two unread.
        row(0).findViewById(R.id.view_unread).performClick();
        assertEquals(4, list().getAdapter().getItemCount());
        row(1).performClick();
        TestBackend.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_main) instanceof ArticleFragment);
        assertEquals(2, DataManager.getUnreadArticles().size());

        activity.onBackPressed();
        TestBackend.idleUntil(() -> activity.findViewById(R.id.article_list) != null);
        assertEquals(Arrays.asList("Battle Report Video", "Rules Update Podcast"), titles());
        // Marks the two remaining articles read by id, so the unread filter has nothing left and
        // row 1 becomes the message row.
        for (String id : Arrays.asList("article-2", "article-3")) {
            for (com.melvoto.warhammernews.models.Article article : DataManager.getAllArticles()) {
                if (article.getId().equals(id)) {
                    DataManager.markArticleRead(article);
                }
            }
        }
        row(0).findViewById(R.id.view_unread).performClick();
        assertEquals(activity.getString(R.string.no_articles_uptodate), text(row(1), R.id.article_side_question));
        assertEquals(activity.getString(R.string.no_articles_checkback), text(row(1), R.id.article_side_check));
        // view_all brings back the header and all three articles.
        row(0).findViewById(R.id.view_all).performClick();
        assertEquals(4, list().getAdapter().getItemCount());
    }

    @Test
    public void aTapAfterTheListIsRecreatedOpensTheArticle() throws Exception {
        // recreate returns the new activity instance, so activity is replaced before the list is
        // looked up again.
        activity = controller.recreate().get();
        TestBackend.idleUntil(() -> list() != null && list().getAdapter().getItemCount() == 4);
        row(1).performClick();
        TestBackend.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_main) instanceof ArticleFragment);
    }

    @Test
    public void theListHearsOfAChangeOnceAfterResumesAndClosesItsRealmWhenDestroyed() throws Exception {
        // Two pause and resume rounds come first; one transaction afterwards must be heard exactly
        // once, so resuming must not leave a listener added twice.
        controller.pause().resume().pause().resume();
        TestBackend.idleUntil(() -> true);
        long before = changesHeard();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        DataManager.getFeedArray().setTimeSaved(System.currentTimeMillis());
        realm.commitTransaction();
        TestBackend.idleUntil(() -> changesHeard() > before);
        assertEquals(before + 1, changesHeard());

        // Reads the list fragment's private realm field by reflection; after destroy, using that
        // instance must throw IllegalStateException, as Realm does for a closed instance.
        Field field = SidebarFragment.class.getDeclaredField("realm");
        field.setAccessible(true);
        Realm listRealm = (Realm) field.get(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_main));
        controller.pause().stop().destroy();
        assertThrows(IllegalStateException.class, () -> listRealm.where(FeedArray.class));
    }

    /**
     * Counts the log lines tagged SidebarFragment that start with onChange(), as captured by
     * ShadowLog.
     */
    private static long changesHeard() {
        return ShadowLog.getLogsForTag("SidebarFragment").stream().filter(log -> log.msg.startsWith("onChange()")).count();
    }

    /**
     * The two-pane layout also shows an article, and the unread filter must still list each of the
     * three titles exactly once.
     */
    @Test
    @Config(qualifiers = "sw600dp-w960dp-h600dp-mdpi")
    public void twoPaneUnreadListsTheShownUnreadArticleOnce() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.idleUntil(() -> list().getAdapter().getItemCount() == 4);
        row(0).findViewById(R.id.view_unread).performClick();
        assertEquals(Arrays.asList("Painting Guide: Red Armour", "Battle Report Video", "Rules Update Podcast"), titles());
    }

    @Test
    public void withAllFeedsHiddenTheEmptyRowTellsSo() throws Exception {
        // Hides every feed through DataManager; the list then holds only the header and one
        // message row, whose check line stays empty.
        for (Feed feed : DataManager.getFeedArray().getFeeds()) {
            DataManager.setFeedEnabled(feed, false);
        }
        TestBackend.idleUntil(() -> list().getAdapter().getItemCount() == 2);
        assertEquals(activity.getString(R.string.no_articles_question), text(row(1), R.id.article_side_question));
        assertEquals(activity.getString(R.string.no_articles_hint), text(row(1), R.id.article_side_hint));
        assertEquals("", text(row(1), R.id.article_side_check));
    }

    @Test
    public void feedMenuHidesAFeedAcrossARefreshAndANewStart() throws Exception {
        activity.findViewById(R.id.sidebar_menu).performClick();
        TestBackend.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_main) instanceof SidebarMenuFragment);
        assertEquals("Version: 1.2 (12)", ((TextView) activity.findViewById(R.id.sidebar_menu_version_number)).getText().toString());
        RecyclerView feeds = (RecyclerView) activity.findViewById(R.id.sidebar_menu_feeds);
        TestBackend.idleUntil(() -> feeds.findViewHolderForAdapterPosition(1) != null);
        View rules = feeds.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Rules", text(rules, R.id.feed_name));
        Switch feedSwitch = (Switch) rules.findViewById(R.id.feed_switch);
        assertTrue(feedSwitch.isChecked());
        // Unchecking the Rules switch must record feed-rules as hidden at once, before Done is
        // pressed.
        feedSwitch.setChecked(false);
        assertEquals(Arrays.asList("feed-rules"), DataManager.getHiddenFeedIds());
        // the row recycled onto a shown feed leaves the hidden one hidden
        feeds.getAdapter().bindViewHolder(feeds.findViewHolderForAdapterPosition(1), 0);
        assertEquals(Arrays.asList("feed-rules"), DataManager.getHiddenFeedIds());

        // After Done the list shows the header and the two articles outside the hidden feed.
        activity.findViewById(R.id.sidebar_menu_done).performClick();
        TestBackend.idleUntil(() -> activity.findViewById(R.id.article_list) != null && list().getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("Painting Guide: Red Armour", "Battle Report Video"), titles());

        // A one-element array lets the lambda set the flag.
        boolean[] refreshed = {false};
        DataManager.refreshData(() -> refreshed[0] = true);
        TestBackend.idleUntil(() -> refreshed[0]);
        // Later getDefaultInstance calls use the new configuration; the hidden feed and the two
        // remaining articles must still be reported after both the refresh and this switch.
        Realm.setDefaultConfiguration(
                new io.realm.RealmConfiguration.Builder(activity).deleteRealmIfMigrationNeeded().build());
        assertEquals(Arrays.asList("feed-rules"), DataManager.getHiddenFeedIds());
        assertEquals(2, DataManager.getAllArticles().size());
    }

    @Test
    public void quoteOfTheDayOpensItsSourceInTheWebViewer() throws Exception {
        // The quote is shown wrapped in double quotes, and a click opens WebViewerFragment with
        // the source link in its URL argument.
        TextView quote = (TextView) activity.findViewById(R.id.sidebar_footer_qotd);
        assertEquals("\"Fortune favours the well prepared.\"", quote.getText().toString());
        quote.performClick();
        TestBackend.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_main) instanceof WebViewerFragment);
        assertEquals("https://www.news-portal.example/quotes/today",
                activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_main).getArguments().getString("URL"));
    }
}
