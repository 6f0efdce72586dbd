/*
 * Routes Realm runtime operations to the proxy of each of the five model classes. getModelClasses
 * lists those classes. createTable, validateTable, newInstance and copyOrUpdate each test the
 * requested class against them in turn and forward to the matching proxy's static method or
 * constructor. A class outside the five leads to IllegalArgumentException. newInstance needs the
 * ColumnInfo subtype that the matching validateTable produces, because AttachmentRealmProxy's
 * constructor, for one, casts its argument to AttachmentColumnInfo.
 */
package io.realm;

import com.melvoto.warhammernews.models.Article;
import com.melvoto.warhammernews.models.Attachment;
import com.melvoto.warhammernews.models.Feed;
import com.melvoto.warhammernews.models.FeedArray;
import com.melvoto.warhammernews.models.QuoteOfTheDay;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Joins each model class to its Realm proxy: the Realm runtime creates and checks the tables, builds the
 * objects and copies them into a Realm through this class.
 */
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Each class here has a matching branch in every dispatch method below; the list is
     * unmodifiable, so callers cannot change the schema through getModelClasses.
     */
    private static final List<Class<? extends RealmModel>> MODEL_CLASSES = Collections.unmodifiableList(
            Arrays.<Class<? extends RealmModel>>asList(Article.class, Attachment.class, Feed.class, FeedArray.class, QuoteOfTheDay.class));

    @Override
    public List<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    @Override
    public Table createTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm) {
        // Matching uses equals on the exact class, so a subclass that is not itself listed falls
        // through to the exception.
        if (clazz.equals(Article.class)) {
            return ArticleRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Attachment.class)) {
            return AttachmentRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(Feed.class)) {
            return FeedRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(FeedArray.class)) {
            return FeedArrayRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(QuoteOfTheDay.class)) {
            return QuoteOfTheDayRealmProxy.initTable(sharedRealm);
        }
        throw new IllegalArgumentException(clazz + " is not part of the schema for this Realm.");
    }

    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm) {
        // Failures from a proxy's validateTable, such as the RealmMigrationNeededException thrown
        // by AttachmentRealmProxy, propagate unchanged to the caller.
        if (clazz.equals(Article.class)) {
            return ArticleRealmProxy.validateTable(sharedRealm);
        } else if (clazz.equals(Attachment.class)) {
            return AttachmentRealmProxy.validateTable(sharedRealm);
        } else if (clazz.equals(Feed.class)) {
            return FeedRealmProxy.validateTable(sharedRealm);
        } else if (clazz.equals(FeedArray.class)) {
            return FeedArrayRealmProxy.validateTable(sharedRealm);
        } else if (clazz.equals(QuoteOfTheDay.class)) {
            return QuoteOfTheDayRealmProxy.validateTable(sharedRealm);
        }
        throw new IllegalArgumentException(clazz + " is not part of the schema for this Realm.");
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, ColumnInfo columnInfo) {
        if (clazz.equals(Article.class)) {
            // clazz.cast returns the new proxy typed as the requested model class; for Attachment
            // this holds because AttachmentRealmProxy extends Attachment.
            return clazz.cast(new ArticleRealmProxy(columnInfo));
        } else if (clazz.equals(Attachment.class)) {
            return clazz.cast(new AttachmentRealmProxy(columnInfo));
        } else if (clazz.equals(Feed.class)) {
            return clazz.cast(new FeedRealmProxy(columnInfo));
        } else if (clazz.equals(FeedArray.class)) {
            return clazz.cast(new FeedArrayRealmProxy(columnInfo));
        } else if (clazz.equals(QuoteOfTheDay.class)) {
            return clazz.cast(new QuoteOfTheDayRealmProxy(columnInfo));
        }
        throw new IllegalArgumentException(clazz + " is not part of the schema for this Realm.");
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // a proxy's class is a subclass of its model class
        Class<?> clazz = obj instanceof RealmObjectProxy ? obj.getClass().getSuperclass() : obj.getClass();
        // For example, an unmanaged Attachment resolves to Attachment.class directly, and an
        // AttachmentRealmProxy resolves to it through getSuperclass, so both reach the Attachment
        // branch.
        Object copy;
        if (clazz.equals(Article.class)) {
            copy = ArticleRealmProxy.copyOrUpdate(realm, (Article) obj, update, cache);
        } else if (clazz.equals(Attachment.class)) {
            copy = AttachmentRealmProxy.copyOrUpdate(realm, (Attachment) obj, update, cache);
        } else if (clazz.equals(Feed.class)) {
            copy = FeedRealmProxy.copyOrUpdate(realm, (Feed) obj, update, cache);
        } else if (clazz.equals(FeedArray.class)) {
            copy = FeedArrayRealmProxy.copyOrUpdate(realm, (FeedArray) obj, update, cache);
        } else if (clazz.equals(QuoteOfTheDay.class)) {
            copy = QuoteOfTheDayRealmProxy.copyOrUpdate(realm, (QuoteOfTheDay) obj, update, cache);
        } else {
            throw new IllegalArgumentException(clazz + " is not part of the schema for this Realm.");
        }
        // The compiler cannot check this cast, hence the suppressed warning; the Attachment
        // branch, for one, returns an Attachment matching the class selected above.
        @SuppressWarnings("unchecked") E result = (E) copy;
        return result;
    }
}
