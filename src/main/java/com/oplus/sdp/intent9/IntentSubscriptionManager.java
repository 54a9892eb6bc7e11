/*
 * Keeps the active subscriptions in memory, keyed by composite id. The map is seeded from the
 * repository when the manager is constructed, and subscription changes are passed back to the
 * repository. subscribe replaces any existing entry unless that entry is a dynamic subscription
 * whose source is a PendingIntentDTO, and it reports the outcome as an integer code. unsubscribe
 * removes the entry and passes the subscription to the repository.
 */
package com.oplus.sdp.intent9;

import com.oplus.contextaware.intent.interfaces.adapters.dto.PendingIntentDTO;
import com.oplus.sdp.devicequery.EntryRepository;
import com.oplus.sdp.intent5.EventMode;
import com.oplus.sdp.intent5.Subscription;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意图订阅管理类
 */
public final class IntentSubscriptionManager {

    public final Map<String, Subscription> subscriptionMap;

    public final EntryRepository repository;

    public IntentSubscriptionManager(EntryRepository mIntentSubscriptionRepository) {
        this.repository = mIntentSubscriptionRepository;
        this.subscriptionMap = Collections.synchronizedMap(new HashMap<>());
        List<Subscription> intentSubscriptionEntities = mIntentSubscriptionRepository.getEntries();
        for (Subscription intentSubscriptionPO : intentSubscriptionEntities) {
            // Every loaded entry is marked enabled before it is cached, whatever state it was
            // stored with. Entries that share a compositeId overwrite each other, so the last one
            // returned wins.
            intentSubscriptionPO.isEnabled = true;
            subscriptionMap.put(intentSubscriptionPO.compositeId, intentSubscriptionPO);
        }
    }

    /**
     * 订阅
     *
     * @param intentSubscription 意图订阅
     * @return 错误码
     */
    public final int subscribe(Subscription intentSubscription) {
        Subscription entity = subscriptionMap.get(intentSubscription.compositeId);
        if (entity != null) {
            boolean isDynamic = entity.subscriptionType == EventMode.DYNAMIC;
            boolean isFromIntentRemote = entity.subscriptionSource instanceof PendingIntentDTO;
            // 已存在的动态 PendingIntent 订阅不被覆盖
            if (isDynamic && isFromIntentRemote) {
                // 1005 signals the refused overwrite; the map and the repository are left
                // untouched.
                return 1005;
            }
        }
        // Any other existing entry is replaced, whether it is a non-dynamic entry or a dynamic
        // entry from another source.
        subscriptionMap.put(intentSubscription.compositeId, intentSubscription);
        // A disabled subscription is cached in memory only; the repository is called just for
        // enabled ones.
        if (intentSubscription.isEnabled) {
            repository.getTimestamp(intentSubscription);
        }
        // 1001 is returned both for a new subscription and for one that replaced an entry.
        return 1001;
    }

    /**
     * 取消订阅
     *
     * @param subscription IntentSubscription
     */
    public final void unsubscribe(Subscription subscription) {
        // Removal goes by compositeId alone, so it drops whatever is stored under that id. The
        // repository call happens even when nothing was cached.
        subscriptionMap.remove(subscription.compositeId);
        repository.getState(subscription);
    }
}
