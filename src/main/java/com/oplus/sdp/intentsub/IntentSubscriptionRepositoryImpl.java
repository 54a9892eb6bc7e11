/*
 * Stores, lists and deletes Subscription objects through the user info DAO of the IntentDatabase
 * singleton, converting with SubscriptionMapper in both directions. getTimestamp inserts and
 * returns the DAO's insert result, getEntries loads every row, and getState deletes the given
 * subscription and returns the DAO's delete result. No method lets a Throwable escape: each logs
 * the failure with an operation prefix, asks the injected IntentRefreshListener to refresh, and
 * returns a fallback of -1 or an empty list.
 */
package com.oplus.sdp.intentsub;

import com.oplus.contextaware.intent.frameworks.drivers.db.dabase.IntentDatabase;
import com.oplus.contextaware.intent.frameworks.drivers.db.entities.IntentSubscriptionEntityPO;
import com.oplus.sdp.apprecommend2.ListFactory;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;
import com.oplus.sdp.mapper.SubscriptionMapper;
import com.oplus.sdp.aibrief.IntentRefreshListener;
import com.oplus.sdp.devicequery.EntryRepository;
import com.oplus.sdp.intent5.Subscription;

import java.util.ArrayList;
import java.util.List;

public final class IntentSubscriptionRepositoryImpl implements EntryRepository {
    /**
     * Resolved through ListFactory.inject; getValue is called only in the catch blocks below, so
     * the listener is first needed when an operation fails.
     */
    public final Lazy<IntentRefreshListener> cacheLazy = ListFactory.inject(IntentRefreshListener.class);

    @Override
    public final long getTimestamp(Subscription intentSubscription) {
        Intrinsics.checkNotNullParameter(intentSubscription, "intentSubscription");
        try {
            IntentDatabase database = IntentDatabase.instance;
            // Returns the DAO insert result unchanged; callers get -1 when the mapping or the
            // insert throws.
            return IntentDatabase.Companion.getInstance().userInfoDao().insert(SubscriptionMapper.toEntity(intentSubscription));
        } catch (Throwable throwable) {
            Throwable failure = ((Result.Failure) ResultKt.createFailure(throwable)).exception;
            if (failure != null) {
                Logger2.error("IntentSubscriptionRepository", MiscUtils.appendErrorMessage(failure, ValueUtils.newStringBuilder("save fail: ")));
                cacheLazy.getValue().refresh();
            }
            return -1L;
        }
    }

    @Override
    public final List<Subscription> getEntries() {
        try {
            IntentDatabase database = IntentDatabase.instance;
            ArrayList entities = IntentDatabase.Companion.getInstance().userInfoDao().findAll();
            List list;
            // A null result from findAll gives an empty list; null rows are dropped before
            // mapping, so [a, null, b] becomes two subscriptions, and the list is presized to that
            // count.
            if (entities != null) {
                ArrayList nonNullEntities = CollectionsKt.filterNotNullTo(entities, new ArrayList());
                ArrayList subscriptions = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nonNullEntities, 10));
                list = subscriptions;
                for (IntentSubscriptionEntityPO entity : (ArrayList<IntentSubscriptionEntityPO>) nonNullEntities) {
                    subscriptions.add(SubscriptionMapper.toSubscription(entity));
                }
            } else {
                list = null;
            }
            // Never returns null: the null path and the failure path both give EmptyList.
            return list == null ? EmptyList.INSTANCE : list;
        } catch (Throwable throwable) {
            Throwable failure = ((Result.Failure) ResultKt.createFailure(throwable)).exception;
            if (failure != null) {
                Logger2.error("IntentSubscriptionRepository", MiscUtils.appendErrorMessage(failure, ValueUtils.newStringBuilder("findAll fail: ")));
                cacheLazy.getValue().refresh();
            }
            return EmptyList.INSTANCE;
        }
    }

    @Override
    public final int getState(Subscription intentSubscription) {
        try {
            IntentDatabase database = IntentDatabase.instance;
            // Returns the DAO delete result as is, or -1 when the mapping or the delete throws.
            return IntentDatabase.Companion.getInstance().userInfoDao().delete(SubscriptionMapper.toEntity(intentSubscription));
        } catch (Throwable throwable) {
            Throwable failure = ((Result.Failure) ResultKt.createFailure(throwable)).exception;
            if (failure != null) {
                Logger2.error("IntentSubscriptionRepository", MiscUtils.appendErrorMessage(failure, ValueUtils.newStringBuilder("remove fail: ")));
                cacheLazy.getValue().refresh();
            }
            return -1;
        }
    }
}
