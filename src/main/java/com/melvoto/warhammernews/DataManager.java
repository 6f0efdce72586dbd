/*
 * Keeps the feed list and the quote of the day in the default Realm and answers queries on them.
 * refreshData fetches both on a worker thread; then, on the main thread, store merges them with
 * saved state and writes them. After that, both the caller's listener and the activity registered
 * with attach are told the load finished. The read queries start from the first stored FeedArray,
 * and getAllArticles and the lists built on it skip hidden feeds. setFeedEnabled and
 * markArticleRead each wrap their change to a managed object in a write transaction of their own.
 */
package com.melvoto.warhammernews;

import android.os.Handler;
import android.os.Looper;

import com.melvoto.warhammernews.models.Article;
import com.melvoto.warhammernews.models.Feed;
import com.melvoto.warhammernews.models.FeedArray;
import com.melvoto.warhammernews.models.QuoteOfTheDay;
import com.melvoto.warhammernews.models.RootQotD;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Loads the feeds and the quote of the day from the news backend, keeps them in Realm and answers the
 * app's questions about them. The user's read flags and hidden feeds are kept across a refresh.
 */
public class DataManager {

    public interface DataListener {
        void onLoadFinished();
    }

    /**
     * Static reference set by attach. It is notified after every refresh in addition to the
     * caller's listener, unless it is that same listener.
     */
    private static DataListener activityListener;

    public static void attach(MainActivity activity) {
        activityListener = activity;
    }

    private interface BackendApi {
        @GET("/app/feeds")
        Call<FeedArray> getFeedArray();

        @GET("/app/qotd")
        Call<RootQotD> getQuoteOfTheDay();

        @FormUrlEncoded
        @POST("/app/devices")
        Call<Void> registerDevice(@Field("regId") String regId);
    }

    /**
     * A new Retrofit client is built on each call, and the BackendApi paths are resolved against
     * the base URL.
     */
    private static BackendApi backend() {
        return new Retrofit.Builder()
                .baseUrl("http://news-backend.example")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(BackendApi.class);
    }

    /**
     * Fetches feeds and quote in the background, stores them on the main thread, then tells the
     * listeners.
     */
    public static void refreshData(final DataListener listener) {
        // The handler is bound to the main looper, so store and both callbacks run on the main
        // thread; only the network calls run on the worker.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                FeedArray feedArray = null;
                RootQotD rootQotD = null;
                try {
                    BackendApi api = backend();
                    // execute blocks the worker thread; body() is null when the response is not
                    // successful.
                    feedArray = api.getFeedArray().execute().body();
                    rootQotD = api.getQuoteOfTheDay().execute().body();
                } catch (Exception e) {
                    AppUtils.logDebug("Error loading the feeds", e);
                }
                final FeedArray loadedFeeds = feedArray;
                final QuoteOfTheDay loadedQuote = rootQotD == null ? null : rootQotD.getQuoteOfTheDay();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing is written unless feeds arrived, but the listeners are called in
                        // every case, failures included.
                        if (loadedFeeds != null && loadedFeeds.getFeeds() != null) {
                            store(loadedFeeds, loadedQuote);
                        }
                        listener.onLoadFinished();
                        // The identity check stops the activity from being notified twice when it
                        // is itself the listener passed in.
                        if (activityListener != null && activityListener != listener) {
                            activityListener.onLoadFinished();
                        }
                    }
                });
            }
        }.start();
    }

    private static void store(FeedArray feedArray, QuoteOfTheDay quote) {
        // Hidden ids and read flags are collected from the stored rows before the write, because
        // copyToRealmOrUpdate replaces those rows with the incoming values.
        List<String> hiddenFeedIds = getHiddenFeedIds();
        Set<String> readArticleIds = new HashSet<>();
        FeedArray stored = getFeedArray();
        if (stored != null) {
            for (Feed storedFeed : stored.getFeeds()) {
                for (Article article : storedFeed.getArticles()) {
                    // For example, if stored article "a1" is read, the incoming "a1" is marked
                    // read again. Articles that were not stored before come in unread.
                    if (article.realmGet$read()) {
                        readArticleIds.add(article.getId());
                    }
                }
            }
        }
        for (Feed feed : feedArray.getFeeds()) {
            // A feed whose id was hidden before stays hidden; new feeds come in visible.
            feed.setHidden(hiddenFeedIds.contains(feed.getId()));
            if (feed.getArticles() != null) {
                for (Article article : feed.getArticles()) {
                    // Each article gets a copy of its feed's name, so it can show the name without
                    // going back to the feed.
                    article.setFeedName(feed.getName());
                    article.setRead(readArticleIds.contains(article.getId()));
                }
            }
        }
        feedArray.setTimeSaved(System.currentTimeMillis());

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Rows whose primary key already exists are overwritten rather than duplicated, as
        // ArticleRealmProxy.copyOrUpdate does for articles by _id.
        realm.copyToRealmOrUpdate(feedArray);
        if (quote != null) {
            // Old quotes are deleted only when a new one arrived. This keeps at most one stored
            // quote from this path, and a failed quote fetch leaves the previous one in place.
            for (QuoteOfTheDay old : realm.where(QuoteOfTheDay.class).findAll()) {
                old.deleteFromRealm();
            }
            realm.copyToRealm(quote);
        }
        // Feeds, articles and the quote swap are committed together in one transaction.
        realm.commitTransaction();
    }

    public static FeedArray getFeedArray() {
        // Null when nothing has been stored yet. Every query below starts from this first
        // FeedArray.
        return Realm.getDefaultInstance().where(FeedArray.class).findFirst();
    }

    public static QuoteOfTheDay getQuoteOfTheDay() {
        return Realm.getDefaultInstance().where(QuoteOfTheDay.class).findFirst();
    }

    /**
     * Returns an empty list when nothing is stored.
     */
    public static List<String> getHiddenFeedIds() {
        List<String> hiddenFeedIds = new ArrayList<>();
        FeedArray feedArray = getFeedArray();
        if (feedArray != null) {
            for (Feed feed : feedArray.getFeeds()) {
                if (feed.isHidden()) {
                    hiddenFeedIds.add(feed.getId());
                }
            }
        }
        return hiddenFeedIds;
    }

    /**
     * The feed must be a managed object, so the change runs inside a write transaction. enabled is
     * stored inverted, as hidden.
     */
    public static void setFeedEnabled(Feed feed, boolean enabled) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        feed.setHidden(!enabled);
        realm.commitTransaction();
    }

    /** The articles of the feeds that are not hidden. */
    public static List<Article> getAllArticles() {
        List<Article> articles = new ArrayList<>();
        FeedArray feedArray = getFeedArray();
        if (feedArray != null) {
            for (Feed feed : feedArray.getFeeds()) {
                if (!feed.isHidden()) {
                    articles.addAll(feed.getArticles());
                }
            }
        }
        return articles;
    }

    /** The articles of the feeds that are not hidden, newest first. */
    public static List<Article> getArticles() {
        // getAllArticles returns a fresh ArrayList, so sorting it leaves the Realm lists
        // untouched.
        List<Article> articles = getAllArticles();
        Collections.sort(articles);
        return articles;
    }

    public static List<Article> getUnreadArticles() {
        List<Article> unread = new ArrayList<>();
        for (Article article : getAllArticles()) {
            // Unread articles stay in feed order, unsorted.
            if (!article.realmGet$read()) {
                unread.add(article);
            }
        }
        return unread;
    }

    public static void markArticleRead(Article article) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        article.setRead(true);
        realm.commitTransaction();
    }

    /** Sends the push registration id to the backend; true when the backend accepted it. */
    public static boolean registerDevice(String regId) {
        try {
            // Gives false for a response that is not successful, and, through the catch, for any
            // exception.
            return backend().registerDevice(regId).execute().isSuccessful();
        } catch (Exception e) {
            AppUtils.logDebug("Error registering the device", e);
            return false;
        }
    }
}
