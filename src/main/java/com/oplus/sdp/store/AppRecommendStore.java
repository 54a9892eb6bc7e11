package com.oplus.sdp.store;

import com.oplus.sdp.backpress.DispatchRunnable;
import com.oplus.sdp.eventhub.EventHubBus;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Takes the recalled app-recommend lists and hands each to the app sort on the event hub thread,
 * where it goes to AppSortAlgorithmManager as a recent-app change.
 */
public final class AppRecommendStore {
    public static final Lazy<AppRecommendStore> lazyStore = LazyKt.lazy(AppRecommendStore::new);

    /**
     * The event names the list ("app_recommend_event"). The list is copied, so later changes by
     * the caller do not reach the sort.
     */
    public final void dispatch(String event, List apps) {
        EventHubBus.INSTANCE.post(new DispatchRunnable(new ArrayList(apps), 5));
    }
}
