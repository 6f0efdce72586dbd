/*
 * Checks how feeds are kept in the default Realm: pruning of old articles at app start, update by
 * primary key, a null key, deletion of a file whose schema differs, and the message
 * FeedArrayRealmProxy.validateTable gives for each kind of mismatch. Fixtures come from feeds(),
 * which parses JSON with Gson into a FeedArray holding one hidden "Rules" feed with a 20-day-old
 * article carrying a PDF attachment and a 1-day-old article without one. store() writes a
 * FeedArray with copyToRealmOrUpdate inside a single transaction.
 */
package com.melvoto.warhammernews;

import com.google.gson.Gson;
import com.melvoto.warhammernews.models.Article;
import com.melvoto.warhammernews.models.Feed;
import com.melvoto.warhammernews.models.FeedArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import io.realm.FeedArrayRealmProxy;
import io.realm.FeedRealmProxy;
import io.realm.Realm;
import io.realm.RealmFieldType;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.RealmConfiguration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class RealmStorageTest {

    /**
     * Formats a UTC timestamp with milliseconds. The 24L makes the arithmetic long: 25 days is
     * 2,160,000,000 ms, which would overflow int.
     */
    static String daysAgo(int days) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(System.currentTimeMillis() - days * 24L * 3600 * 1000));
    }

    /**
     * The id is inserted raw, so callers pass "'a'" for a string key or "null" for a JSON null;
     * Gson accepts the single-quoted JSON.
     */
    static FeedArray feeds(String id, String title) {
        return new Gson().fromJson("{'id':" + id + ",'timeSaved':7,'feeds':[{'_id':'f1','name':'Rules','hidden':true,'articles':["
                + "{'_id':'old','title':'" + title + "','created':'" + daysAgo(20) + "','attachment':{'category':'pdf','filename':'a.pdf','url':'http://x/a.pdf'}},"
                + "{'_id':'new','title':'New','created':'" + daysAgo(1) + "'}]}]}", FeedArray.class);
    }

    static void store(FeedArray feedArray) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(feedArray);
        realm.commitTransaction();
    }

    @Test
    public void appStartDeletesArticlesOlderThanFourteenDays() {
        store(feeds("'a'", "Old"));
        // Running app start again prunes the stored data: the 20-day article goes, and the 1-day
        // article stays.
        RuntimeEnvironment.getApplication().onCreate();

        Realm realm = Realm.getDefaultInstance();
        assertEquals(1, realm.where(Article.class).findAll().size());
        Feed feed = realm.where(FeedArray.class).findFirst().getFeeds().get(0);
        // The article is removed from the feed's list as well as from the Article table.
        assertEquals(1, feed.getArticles().size());
        assertEquals("new", feed.getArticles().get(0).getId());
    }

    @Test
    public void storedFeedsReadBackAndUpdateByIdAcrossStarts() {
        store(feeds("'a'", "Old"));
        // Storing the same ids again updates rows in place; the new configuration stands in for a
        // later app start reading the same file.
        store(feeds("'a'", "Changed"));
        Realm.setDefaultConfiguration(
                new RealmConfiguration.Builder(RuntimeEnvironment.getApplication()).deleteRealmIfMigrationNeeded().build());

        Realm realm = Realm.getDefaultInstance();
        assertEquals(1, realm.where(FeedArray.class).findAll().size());
        // Articles are matched by their own ids too, so two stores still leave two articles rather
        // than four.
        assertEquals(2, realm.where(Article.class).findAll().size());
        FeedArray stored = realm.where(FeedArray.class).findFirst();
        assertEquals(7, stored.getTimeSaved());
        Feed feed = stored.getFeeds().get(0);
        assertEquals("Rules", feed.getName());
        assertTrue(feed.isHidden());
        Article article = feed.getArticles().get(0);
        assertEquals("Changed", article.getTitle());
        assertEquals("a.pdf", article.getAttachment().getFilename());
        assertEquals("http://x/a.pdf", article.getAttachment().getUrl());
        assertNull(feed.getArticles().get(1).getAttachment());
    }

    @Test
    public void aNullIdIsAKeyToo() {
        store(feeds("null", "Old"));
        // Two FeedArrays with a null id collapse into one row, just as two with the same string id
        // would.
        store(feeds("null", "Old"));
        assertEquals(1, Realm.getDefaultInstance().where(FeedArray.class).findAll().size());
    }

    @Test
    public void aFileWithAnotherSchemaIsDeleted() {
        store(feeds("'a'", "Old"));
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // An extra column makes the file's Feed table differ from the model.
        realm.getTable(Feed.class).addColumn(RealmFieldType.STRING, "extra", true);
        realm.commitTransaction();

        Realm.setDefaultConfiguration(
                new RealmConfiguration.Builder(RuntimeEnvironment.getApplication()).deleteRealmIfMigrationNeeded().build());
        // With deleteRealmIfMigrationNeeded the mismatched file is deleted, so the reopened Realm
        // is empty.
        assertNull(Realm.getDefaultInstance().where(FeedArray.class).findFirst());
    }

    @Test
    public void validateTableNamesTheFirstMismatch() {
        // A separate file is built by hand so that each schema mismatch can be introduced on
        // purpose.
        SharedRealm sharedRealm = SharedRealm.open(new File(RuntimeEnvironment.getApplication().getFilesDir(), "other.realm"));
        sharedRealm.beginTransaction();
        FeedRealmProxy.initTable(sharedRealm);
        Table table = sharedRealm.getTable("class_FeedArray");
        table.addColumn(RealmFieldType.STRING, "id", true);
        table.addColumnLink(RealmFieldType.LIST, "feeds", sharedRealm.getTable("class_Feed"));
        // timeSaved is created nullable, which the model does not allow.
        table.addColumn(RealmFieldType.INTEGER, "timeSaved", true);
        sharedRealm.commitTransaction();
        assertRefused(sharedRealm, "Primary key not defined for field 'id' in existing Realm file. Add @PrimaryKey.");

        sharedRealm.beginTransaction();
        // Each fix removes one mismatch, so the next message names the first one that remains.
        table.setPrimaryKey("id");
        sharedRealm.commitTransaction();
        assertRefused(sharedRealm, "Index not defined for field 'id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");

        sharedRealm.beginTransaction();
        table.addSearchIndex(table.getColumnIndex("id"));
        sharedRealm.commitTransaction();
        assertRefused(sharedRealm, "Field 'timeSaved' does support null values in the existing Realm file. Use corresponding boxed type for field 'timeSaved' or migrate using RealmObjectSchema.setNullable().");
    }

    private static void assertRefused(SharedRealm sharedRealm, String message) {
        try {
            // fail() runs only if validateTable accepts the table.
            FeedArrayRealmProxy.validateTable(sharedRealm);
            fail();
        } catch (RealmMigrationNeededException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
