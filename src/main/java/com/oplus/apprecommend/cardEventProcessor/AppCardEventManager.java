/*
 * Fans card events out to registered callbacks and, for one event type, throttles ad requests per
 * ad type. A single instance is built through a synchronized lazy and reached through Holder.
 * registerEventListener and notifyEventListeners share the copy-on-write listener list, so a
 * registration can run while a dispatch is iterating. notifyEventListeners first marks the card
 * type as active, then calls each matching callback. For event 4, when the commerce request type
 * is 2, it then picks an interval from the network name and issues at most one ad request per ad
 * type within that interval.
 */
package com.oplus.apprecommend.cardEventProcessor;

import com.oplus.apprecommend.advertisement.AdvertisementManager;
import com.oplus.apprecommend.config.opush.AppOpushInfo;
import com.oplus.apprecommend.utils.App;
import com.oplus.apprecommend.utils.AppRecommendUtil;
import com.oplus.sdp.recommend.BreenoShortcutMapping;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.cardevent.AtomicLongFactory;
import com.oplus.sdp.cardevent.Card1x2UserData;
import com.oplus.sdp.cardevent.AppCardEvent;
import com.oplus.sdp.cardevent.CallbackMatcher;
import com.oplus.sdp.cardevent.CardLoadCallback;
import com.oplus.sdp.cardtype.CardTypeInfo;
import com.oplus.sdp.cardtype.CardTypeManager;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.LazyKt;
import com.oplus.sdp.logging.AppLogger;
import com.oplus.sdp.appopush.AppOpushManager;
import com.oplus.sdp.naming.ContextNameProvider;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class AppCardEventManager implements org.koin.core.component.KoinComponent {
    public volatile int adRequestIntervalMinutes = 5;
    public final CopyOnWriteArrayList<AppCardEvent> listeners = new CopyOnWriteArrayList<>();
    public ConcurrentHashMap<String, AtomicLong> lastRequestTimes = new ConcurrentHashMap<>();
    public static final Lazy<AppCardEventManager> lazyInstance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, AppCardEventManagerFactory.INSTANCE);
    /**
     * Looks up the ContextNameProvider through Koin on first access, so the lookup only happens
     * once an ad interval is actually needed.
     */
    public final Lazy koinLazy$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new KoinLazyInitializer(this));

    public static final class Holder {
        public static AppCardEventManager getInstance() {
            return (AppCardEventManager) AppCardEventManager.lazyInstance.getValue();
        }
    }

    /**
     * Registers the callback for the given events, replacing an earlier registration of the same
     * callback.
     */
    public final void registerEventListener(List<Integer> events, CardLoadCallback callback) {
        // Removing before adding keeps a single entry per callback, so re-registering with a
        // different event list never notifies that callback twice.
        kotlin.collections.CollectionsKt.removeAll(this.listeners, new CallbackMatcher(callback));
        this.listeners.add(new AppCardEvent(events, callback));
    }

    public final void notifyEventListeners(int event, List<App> list, String cardType, boolean flag, Card1x2UserData card1x2UserData) {
        // Until recommendation is enabled, nothing is dispatched, no card type is marked active
        // and no ad request is made.
        if (!AppRecommendUtil.isRecommendEnabled()) {
            AppLogger.info("AppCardEventManager", "Metis has not been initialized yet, please wait.");
            return;
        }
        AppOpushInfo appOpushInfo = AppOpushManager.opushInfo;
        AppLogger.info("AppCardEventManager", "notifyEventListener cardType:" + cardType + " event:" + event + " reqType:" + appOpushInfo.getCommerceReqEventType());
        // Only types known to allCardTypes are marked active, and putIfAbsent keeps the first
        // stored info for a type.
        if (cardType != null) {
            CardTypeManager cardTypeManager = CardTypeManager.instance.getValue();
            CardTypeInfo cardTypeInfo = cardTypeManager.allCardTypes.get(cardType);
            if (cardTypeInfo != null) {
                cardTypeManager.activeCardTypes.putIfAbsent(cardType, cardTypeInfo);
            }
        }
        // Iterates a snapshot, so a listener registered during dispatch is only seen on the next
        // call.
        for (AppCardEvent wrapper : this.listeners) {
            if (wrapper.events.contains(event)) {
                Object result;
                // Each callback gets its own try/catch, so a throwing callback is logged and the
                // remaining listeners still run.
                try {
                    wrapper.callback.onCardsLoaded(event, list, flag, card1x2UserData);
                    result = Unit.INSTANCE;
                } catch (Throwable throwable) {
                    result = ResultKt.createFailure(throwable);
                }
                Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                if (error != null) {
                    AppLogger.error("AppCardEventManager", MiscUtils.appendErrorMessage(error, ValueUtils.newStringBuilder("notifyEventListener error:")));
                }
            }
        }
        if (cardType != null && event == 4 && appOpushInfo.getCommerceReqEventType() == 2) {
            String adType = BreenoShortcutMapping.getMappedType(cardType);
            if (adType != null) {
                Object result;
                try {
                    // A name equal to "WIFI" selects the Wi-Fi delay, and any other name selects
                    // the general delay; both values are in minutes.
                    this.adRequestIntervalMinutes = Intrinsics.areEqual(((ContextNameProvider) this.koinLazy$delegate.getValue()).getName(SdpApplication.instance), "WIFI") ? appOpushInfo.getCommerceAdExposureRequestDelayWifiTime() : appOpushInfo.getCommerceAdExposureRequestDelayTime();
                    result = Unit.INSTANCE;
                } catch (Throwable throwable) {
                    result = ResultKt.createFailure(throwable);
                }
                Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                if (error != null) {
                    // Any failure while reading the name or the config falls back to the 5-minute
                    // default.
                    this.adRequestIntervalMinutes = 5;
                    AppLogger.error("AppCardEventManager", "Unexpected error updating ad interval time", error.getMessage());
                }
                // Ad requests per ad type are throttled by the configured interval in minutes
                AtomicLong orPut = this.lastRequestTimes.computeIfAbsent(adType, key -> (AtomicLong) AtomicLongFactory.INSTANCE.invoke(key));
                AtomicLong atomicLong = (AtomicLong) orPut;
                long lastTime = atomicLong.get();
                long now = System.currentTimeMillis();
                long elapsed = now - lastTime;
                // If the clock moved back, the negative gap is treated as zero, so no request is
                // made until the current time passes the stored time plus the interval.
                if (elapsed < 0) {
                    elapsed = 0;
                }
                // With an interval of 5 the limit is 300000 ms. An elapsed time of 125000 ms is
                // logged as "2m 5s" and the request is skipped.
                if (elapsed < ((long) this.adRequestIntervalMinutes) * 60000) {
                    AppLogger.debug("AppCardEventManager", AlgorithmNames.buildString("not request: checkIfNeedRequestAdv adType:", adType, " diff:") + ((elapsed / 60000) + "m " + ((elapsed % 60000) / 1000) + "s") + " total:" + this.adRequestIntervalMinutes + "min");
                } else {
                    // When concurrent callers read the same lastTime, only the one whose
                    // compare-and-set succeeds makes the request. The others skip it without
                    // retrying.
                    if (atomicLong.compareAndSet(lastTime, now)) {
                        AppLogger.info("AppCardEventManager", AlgorithmNames.concatStrings("start requestAdvAppsInNewMode adType:", adType));
                        AdvertisementManager.requestAds(cardType, MapsKt.mapOf(new Pair<>(adType, Integer.valueOf(this.adRequestIntervalMinutes))));
                    }
                }
            }
        }
    }

    @Override
    public final org.koin.core.Koin getKoin() {
        // Uses the KoinComponent default, which resolves the Koin instance from the global
        // context.
        return org.koin.core.component.KoinComponent.DefaultImpls.getKoin(this);
    }
}
