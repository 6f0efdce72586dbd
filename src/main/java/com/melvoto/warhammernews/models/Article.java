/*
 * A Realm-persisted news article, with helpers that derive display and link values from its stored
 * strings. getDateTime parses the created timestamp. getFormattedDate and the
 * compareTo/compareDate ordering both build on it, so sorting a list of articles puts the newest
 * first. getTrackedUrl adds campaign query parameters to links on a matching host, choosing a
 * phone or tablet value from WarhammerNewsApplication.isSinglePane. The public getters and setters
 * go through the realmGet$/realmSet$ accessors rather than touching fields directly.
 */
package com.melvoto.warhammernews.models;

import android.content.Context;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.Log;

import com.melvoto.warhammernews.ProguardKeep;
import com.melvoto.warhammernews.WarhammerNewsApplication;

import io.realm.RealmObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Persisted Realm news article; the realmGet$/realmSet$ overrides are the field accessors the Realm
 * interface requires.
 */
@ProguardKeep
@SuppressWarnings("unused")
public class Article extends RealmObject implements io.realm.ArticleRealmProxyInterface, Comparable {
    /**
     * These name/value pairs become the four query parameters that getTrackedUrl adds.
     */
    private static final String QUERY_PARAM_SRC = "utm_source";
    private static final String QUERY_VALUE_SRC = "wh_app";
    private static final String QUERY_PARAM_MEDIUM = "utm_medium";
    private static final String QUERY_VALUE_MEDIUM_PHONE = "wh_app_android_phone";
    private static final String QUERY_VALUE_MEDIUM_TABLET = "wh_app_android_tablet";
    private static final String QUERY_PARAM_CAMPAIGN = "utm_campaign";
    private static final String QUERY_PARAM_CONTENT = "utm_content";
    private static final String QUERY_VALUE_CONTENT = "wh_app_article";
    private boolean read;
    private String _id;
    private String _v;
    private String category;
    private String updated;
    private String url;
    private String title;
    private String linkButtonTitle;
    private String body;
    private String thumbnail;
    private String header;
    private Attachment attachment;
    private String created;
    private String creator;
    private String feedName;
    private long createdTime;

    /**
     * The argument is cast without a check, so comparing with anything but an Article throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        return compareDate((Article) another);
    }

    @Override
    public String toString() {
        return realmGet$_id() + ": " + realmGet$title();
    }

    public Date getDateTime() {
        // The pattern expects a timestamp with milliseconds followed by a numeric offset. The US
        // locale keeps the parsing the same whatever the device language.
        SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        String parsableString = realmGet$created();
        // The Z pattern letter reads an offset such as +0000, not a literal Z. So a value ending
        // in "...30.000Z" becomes "...30.000+0000" and parses as UTC. This call sits outside the
        // try, so created must be non-null.
        parsableString = parsableString.replace("Z", "+0000");
        Date result;
        try {
            result = dateParser.parse(parsableString);
        } catch (Exception e) {
            Log.d("Warhammer", "Article.getDateTime() Error!", e);
            // An unparsable value falls back to the current time, which makes that article sort as
            // the newest.
            result = new Date();
        }

        return result;
    }

    public String getFormattedDate() {
        Context context = WarhammerNewsApplication.getAppContext();
        // Uses the device's short date setting, so the date appears in the user's regional order.
        java.text.DateFormat shortDateFormat = DateFormat.getDateFormat(context);

        return shortDateFormat.format(getDateTime());
    }

    public String getUrl() {
        return realmGet$url();
    }

    public String getTrackedUrl(boolean skipTracking) {
        String newUrl = getUrl();

        // Tracking is added only when the caller does not skip it and the URL's authority contains
        // the configured domain string; all other URLs come back unchanged. contains is called on
        // the authority directly, so the URL must have one.
        if (!skipTracking) {
            Uri url = Uri.parse(newUrl);
            if (url.getAuthority().contains("examplestudio.example")) {
                String medium;
                if (WarhammerNewsApplication.isSinglePane())
                    medium = QUERY_VALUE_MEDIUM_PHONE;
                else
                    medium = QUERY_VALUE_MEDIUM_TABLET;

                // Only the scheme, authority and encoded path are copied, so any original query
                // and fragment are dropped. For example, on a phone the path /news/item?id=5
                // becomes
                // /news/item?utm_source=wh_app&utm_medium=wh_app_android_phone&utm_campaign=<encoded
                // title>&utm_content=wh_app_article.
                Uri.Builder urlBuilder = new Uri.Builder();
                urlBuilder.scheme(url.getScheme());
                urlBuilder.authority(url.getAuthority());
                urlBuilder.encodedPath(url.getEncodedPath());
                urlBuilder.appendQueryParameter(QUERY_PARAM_SRC, QUERY_VALUE_SRC);
                urlBuilder.appendQueryParameter(QUERY_PARAM_MEDIUM, medium);
                urlBuilder.appendQueryParameter(QUERY_PARAM_CAMPAIGN, realmGet$title());
                urlBuilder.appendQueryParameter(QUERY_PARAM_CONTENT, QUERY_VALUE_CONTENT);

                newUrl = urlBuilder.build().toString();
            }
        }

        return newUrl;
    }

    /**
     * Key 1 maps to the title and key 2 to the feed name. Either value is null if that field is
     * unset.
     */
    public Map<Integer, String> getTitleAndButtonMap() {
        Map<Integer, String> buttons = new HashMap<>();
        buttons.put(1, getTitle());
        buttons.put(2, getFeedName());
        return buttons;
    }

    public String getId() {
        return realmGet$_id();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public String getLinkButtonTitle() {
        return realmGet$linkButtonTitle();
    }

    public String getBody() {
        return realmGet$body();
    }

    public String getThumbnail() {
        return realmGet$thumbnail();
    }

    public String getHeader() {
        return realmGet$header();
    }

    public Attachment getAttachment() {
        return realmGet$attachment();
    }

    public String getFeedName() {
        return realmGet$feedName();
    }

    public void setFeedName(String name) {
        realmSet$feedName(name);
    }

    public void setRead(boolean b) {
        realmSet$read(b);
    }

    /**
     * Compares b's date against this one, which reverses the natural order. If this article is
     * later than b, b's date compared to this one is negative, so this article sorts first.
     */
    public int compareDate(Article b) {
        return b.getDateTime().compareTo(getDateTime());
    }

    @Override
    public String realmGet$category() {
        return category;
    }

    @Override
    public String realmGet$updated() {
        return updated;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$linkButtonTitle() {
        return linkButtonTitle;
    }

    @Override
    public String realmGet$body() {
        return body;
    }

    @Override
    public String realmGet$thumbnail() {
        return thumbnail;
    }

    @Override
    public String realmGet$header() {
        return header;
    }

    @Override
    public Attachment realmGet$attachment() {
        return attachment;
    }

    @Override
    public String realmGet$created() {
        return created;
    }

    @Override
    public String realmGet$feedName() {
        return feedName;
    }

    @Override
    public boolean realmGet$read() {
        return read;
    }

    @Override
    public long realmGet$createdTime() {
        return createdTime;
    }

    @Override
    public String realmGet$creator() {
        return creator;
    }

    /**
     * createdTime is stored here, but getDateTime and the ordering derive the time from the
     * created string instead.
     */
    @Override
    public void realmSet$createdTime(long createdTime) {
        this.createdTime = createdTime;
    }

    @Override
    public void realmSet$attachment(Attachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public void realmSet$_id(String _id) {
        this._id = _id;
    }

    @Override
    public void realmSet$_v(String _v) {
        this._v = _v;
    }

    @Override
    public void realmSet$read(boolean read) {
        this.read = read;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$linkButtonTitle(String linkButtonTitle) {
        this.linkButtonTitle = linkButtonTitle;
    }

    @Override
    public void realmSet$body(String body) {
        this.body = body;
    }

    @Override
    public void realmSet$thumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    @Override
    public void realmSet$header(String header) {
        this.header = header;
    }

    @Override
    public void realmSet$created(String created) {
        this.created = created;
    }

    @Override
    public void realmSet$feedName(String feedName) {
        this.feedName = feedName;
    }

    @Override
    public void realmSet$creator(String creator) {
        this.creator = creator;
    }

    @Override
    public void realmSet$category(String category) {
        this.category = category;
    }

    @Override
    public void realmSet$updated(String updated) {
        this.updated = updated;
    }

    @Override
    public String realmGet$_id() {
        return _id;
    }

    @Override
    public String realmGet$_v() {
        return _v;
    }
}
