/*
 * Drives commercial ad fetching for app recommendations. init picks the ad server from the
 * recommend mode, loads position ids into AdvertisementInfoManager.adCache, restores persisted
 * daily counters, starts the repeating timer and subscribes to push config. Each timer tick
 * launches AdsRefreshTask. requestAds checks per-position intervals, screen state, network, daily
 * quotas, card subscription and click limits before it sends a request through the adapter and
 * counts it. The two getCommerceApps methods read cached ads back by position. All state is static
 * and is shared with AdvertisementInfoManager, AdCounterResetTask and the timer singleton, and
 * counters are stored as JSON under "ad_counter_key".
 */
package com.oplus.apprecommend.advertisement;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonSyntaxException;
import com.oplus.apprecommend.config.local.AdvConfigManager;
import com.oplus.apprecommend.config.local.AppAdvCPCConfigInfo;
import com.oplus.apprecommend.config.opush.AppCommerceRequestConfig;
import com.oplus.apprecommend.config.opush.AppOpushInfo;
import com.oplus.apprecommend.utils.AppAdInfo;
import com.oplus.apprecommend.utils.AppRecommendUtil;
import com.oplus.metis.dmp.JsonFileReader;
import com.oplus.sdp.crypto.Logger2;
import kotlin.LazyKt;
import com.oplus.sdp.masterswitch.BreenoSwitch;
import com.oplus.sdp.recommend.AdsRefreshTask;
import com.oplus.sdp.recommend.AdvertisementBlockManager;
import com.oplus.sdp.recommend.BreenoShortcutMapping;
import com.oplus.sdp.statistics.DaysChangeListeners;
import com.oplus.sdp.cardevent.CardEventCounters;
import com.oplus.sdp.apprecommend.AppRecommendPrefs;
import com.oplus.sdp.apprecommend.TimerTaskMangerUtils;
import com.oplus.sdp.ha.AppLogger;
import com.oplus.sdp.config2.ConfigCallback;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import com.oplus.sdp.appopush.AppOpushManager;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.apprecommend2.IntentSwitchManager;
import com.oplus.sdp.screenability.ScreenAbility;
import com.oplus.sdp.screeninteractive.ScreenInteractiveState;
import com.oplus.sdp.http.AdHttpRequest;
import com.oplus.sdp.http.AdRequestTask;
import com.oplus.sdp.favorites.CardSubscriptionManager;
import org.koin.core.Koin;
import com.oplus.sdp.naming.ContextNameProvider;
import org.koin.core.component.KoinComponent;
import com.oplus.sdp.push.DataUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdvertisementManager implements KoinComponent {

    /**
     * Built in init from the server URL. Before init it is null, and requestAds then still counts
     * a request but sends nothing.
     */
    public static AdvertisementPlatformAdapter adapter;

    /**
     * Epoch millis of the last counted launch-breeno request. Because it starts at 0, the first
     * interval check passes.
     */
    public static long lastLaunchRequestTime;

    /**
     * Same as lastLaunchRequestTime, but set for the assistant-breeno position.
     */
    public static long lastAssistantRequestTime;

    /**
     * Declared before the static block because static initializers run in text order, so the two
     * providers below receive a non-null manager.
     */
    public static final AdvertisementManager INSTANCE = new AdvertisementManager();

    /**
     * Resolved from Koin once, under a lock, on the first getValue. requestAds reads the network
     * name through it.
     */
    public static final Lazy<ContextNameProvider> networkTypeLazy;

    /**
     * Resolved the same way. requestAds only proceeds while it reports SCREEN_ON.
     */
    public static final Lazy<ScreenAbility> screenStateLazy;

    /**
     * True until the ad timer first fires, when the callback set in startAdTimer flips it to
     * false.
     */
    public static AtomicBoolean isFirstRequest;

    /**
     * Push-config card names that are subscribed with opushConfigListener at the end of init.
     */
    public static final List<String> cardNames;

    /**
     * Cancels the timer and cached ads when a pushed config has commerce type 0, and otherwise may
     * restart the timer.
     */
    public static final ConfigCallback opushConfigListener;

    /**
     * Registered in init so that the counters are zeroed when the day changes.
     */
    public static final AdCounterResetTask adCounterResetTask;

    static {
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        networkTypeLazy = LazyKt.lazy(mode, new NetworkTypeProvider(INSTANCE));
        screenStateLazy = LazyKt.lazy(mode, new ScreenStateProvider(INSTANCE));
        isFirstRequest = new AtomicBoolean(true);
        cardNames = kotlin.collections.CollectionsKt.listOf(new String[]{"M_AppSugCommerce", "M_AppSugCommerceTime",
                "M_AppRecCommerceHomeScreenTime", "M_AppRecCommerceLeftScreenTime", "M_AppReqTriggerType"});
        opushConfigListener = new ConfigCallback() {
            @Override
            public final void onReceive(AppOpushInfo appRecommendConfig) {
                // A commerce type of 0 in the received config tears everything down through
                // cancelAdTimer, including the in-memory counters.
                if (appRecommendConfig.getCommerceType() == 0) {
                    cancelAdTimer();
                } else {
                    AppOpushInfo appOpushInfo = AppOpushManager.opushInfo;
                    // This reads AppOpushManager.opushInfo, not the argument. It restarts only
                    // while commerce is on and the recall type is neither -1 nor -2, cancelling
                    // first so the new alarm does not run beside the old one.
                    if (appOpushInfo.getCommerceType() != 0 && appOpushInfo.getRecallType() != -1
                            && appOpushInfo.getRecallType() != -2) {
                        AppLogger.info("AdvertisementManager", "restart ad timer.");
                        if (TimerTaskMangerUtils.Companion.getInstance().isRunning) {
                            cancelTimerTask();
                        }
                        // startAdTimer checks the request event type and the ad block switch
                        // again, so the timer can stay cancelled after this.
                        startAdTimer();
                    }
                }
            }
        };
        adCounterResetTask = new AdCounterResetTask();
    }

    /**
     * Throws any Throwable unchecked. The cast to T is erased, so the original exception leaves
     * unchanged without a throws clause. The RuntimeException return type lets callers write throw
     * rethrow(e) as a terminating statement.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Starts the repeating ad timer only when commerce is on, the request event type is 1 and
     * commercial ads are enabled. Otherwise it does nothing and leaves any running timer as it is.
     */
    public static void startAdTimer() {
        AppOpushInfo appOpushInfo = AppOpushManager.opushInfo;
        if (appOpushInfo.getCommerceType() != 0 && appOpushInfo.getCommerceReqEventType() == 1) {
            if (AdvertisementBlockManager.isCommerceAdEnabled()) {
                TimerTaskMangerUtils timerTaskMangerUtils = TimerTaskMangerUtils.Companion.getInstance();
                // Assigned before start so the timer already holds it. Each tick clears
                // isFirstRequest and launches AdsRefreshTask in a fresh scope on the IO
                // dispatcher, without waiting for it.
                timerTaskMangerUtils.callback = new TimerTaskMangerUtils.TimerCallback() {
                    @Override
                    public final void onTimer() {
                        isFirstRequest.set(false);
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AdsRefreshTask(null));
                    }
                };
                int commerceHomeRequestTime = appOpushInfo.getCommerceHomeRequestTime();
                int commerceLeftRequestTime = appOpushInfo.getCommerceLeftRequestTime();
                // Use the shorter of the two intervals, in minutes
                long interval = (long) (commerceHomeRequestTime > commerceLeftRequestTime ? commerceLeftRequestTime
                        : commerceHomeRequestTime) * 60000;
                // Example: home 30 and left 15 minutes give 15 * 60000 = 900000 ms, and equal
                // values use the home time. The cast to long comes before the multiplication, so
                // the product is computed in long arithmetic.
                TimerTaskMangerUtils.Companion.getInstance().start(interval);
            }
        }
    }

    /**
     * Stops the alarm and resets the timer singleton while holding its lock. With no pending
     * intent, only the fields are reset. Any Throwable is logged and dropped, so callers never see
     * a failure.
     */
    public static void cancelTimerTask() {
        TimerTaskMangerUtils timerTaskMangerUtils = TimerTaskMangerUtils.Companion.getInstance();
        try {
            synchronized (timerTaskMangerUtils.lock) {
                PendingIntent pendingIntent = timerTaskMangerUtils.pendingIntent;
                if (pendingIntent != null) {
                    // alarmManager is a lazy holder. If it yields null, the cancel is skipped, but
                    // the fields below are still reset.
                    AlarmManager alarmManager = (AlarmManager) timerTaskMangerUtils.alarmManager.getValue();
                    if (alarmManager != null) {
                        alarmManager.cancel(pendingIntent);
                    }
                }
                // Resetting these makes isRunning false, which the push listener checks before
                // cancelling again, and drops the tick callback.
                timerTaskMangerUtils.pendingIntent = null;
                timerTaskMangerUtils.isRunning = false;
                timerTaskMangerUtils.callback = null;
            }
        } catch (Throwable e) {
            AppLogger.error("TimerTaskMangerUtils", "cancelTimerTask failed");
        }
    }

    /**
     * Stops the timer and drops every cached ad, per-position statistic and request counter in
     * memory. Nothing is written to preferences here, so the stored counter JSON stays until the
     * next write.
     */
    public static void cancelAdTimer() {
        AppLogger.info("AdvertisementManager", "cancel ad timer.");
        cancelTimerTask();
        // Each list is emptied before the map is cleared, so code still holding a list reference
        // also sees it empty.
        Iterator<?> iterator = AdvertisementInfoManager.adListsByPosId.values().iterator();
        while (iterator.hasNext()) {
            ((CopyOnWriteArrayList<?>) iterator.next()).clear();
        }
        AdvertisementInfoManager.adListsByPosId.clear();
        AdvertisementInfoManager.requestStatics.clear();
        AdvertisementInfoManager.totalRequestCounters.clear();
    }

    /**
     * Requests ads for each position whose minimum interval has passed. adsCardPosIDMaps maps
     * "launch-breeno" and "assistant-breeno" to intervals in minutes, and other keys are ignored.
     * A non-null aoID skips the card-subscription check and is passed on to the request. The
     * counter list is saved to preferences at the end even when nothing was sent.
     */
    public static void requestAds(String aoID, Map<String, Integer> adsCardPosIDMaps) {
        AppOpushInfo appOpushInfo = AppOpushManager.opushInfo;
        ArrayList<String> arrayList = new ArrayList<>();
        if (adsCardPosIDMaps.get("launch-breeno") != null) {
            // Example: an interval of 30 needs 1800000 ms since lastLaunchRequestTime. The product
            // is computed in int.
            if (System.currentTimeMillis() - lastLaunchRequestTime >= adsCardPosIDMaps.get("launch-breeno").intValue() * 60000) {
                arrayList.add("launch-breeno");
            }
        }
        if (adsCardPosIDMaps.get("assistant-breeno") != null) {
            if (System.currentTimeMillis() - lastAssistantRequestTime >= adsCardPosIDMaps.get("assistant-breeno").intValue() * 60000) {
                arrayList.add("assistant-breeno");
            }
        }
        // Drop expired ads from every position
        for (Map.Entry<?, ?> entry : AdvertisementInfoManager.adListsByPosId.entrySet()) {
            String posId = (String) entry.getKey();
            CopyOnWriteArrayList<?> adList = (CopyOnWriteArrayList<?>) entry.getValue();
            // Iteration walks a snapshot of the CopyOnWriteArrayList, so removing inside the loop
            // neither throws nor disturbs the walk.
            for (Object item : adList) {
                AppAdInfo appInfo = (AppAdInfo) item;
                if (appInfo.getExpireTimeStamp() < System.currentTimeMillis()) {
                    AppLogger.debug("AdvertisementInfoManager", "delete expire ad,pkg:" + appInfo.getPackageName()
                            + " platform:" + appInfo.getAppType() + " posId:" + posId);
                    adList.remove(appInfo);
                }
            }
        }
        AppLogger.debug("AdvertisementManager", "allow request card:" + arrayList);
        LinkedHashMap<String, Object> allowedPosMap = new LinkedHashMap<>();
        // Keeps the adCache entries whose key passed the interval check, in adCache order.
        // Positions absent from adCache are never requested.
        for (Map.Entry<?, ?> entry : AdvertisementInfoManager.adCache.entrySet()) {
            if (arrayList.contains((String) entry.getKey())) {
                allowedPosMap.put((String) entry.getKey(), entry.getValue());
            }
        }
        for (Map.Entry<String, Object> entry : allowedPosMap.entrySet()) {
            String posName = entry.getKey();
            AdvertisementPosition.AdvertisementPositionId positionId = null;
            // The first position id whose mode equals the current commerce type wins. Without one,
            // advId stays null and the position is skipped.
            for (Object item : (List<?>) entry.getValue()) {
                AdvertisementPosition.AdvertisementPositionId id = (AdvertisementPosition.AdvertisementPositionId) item;
                Integer mode = id.getMode();
                if (mode != null && mode.intValue() == appOpushInfo.getCommerceType()) {
                    positionId = id;
                    break;
                }
            }
            String advId;
            if (positionId != null) {
                advId = positionId.getAdvId();
            } else {
                advId = null;
            }
            // All three conditions share one branch: screen off, backup in progress or no matching
            // advId each end in the "screen is off" log.
            if (((ScreenAbility) screenStateLazy.getValue()).getScreenInteractiveState() == ScreenInteractiveState.SCREEN_ON
                    && !SdpApplication.isBackup && advId != null) {
                String netTypeStr = ((ContextNameProvider) networkTypeLazy.getValue()).getName(SdpApplication.appContext);
                // The shared wifiOnly flag is overwritten for every allowed position, and it keys
                // both the config lookup and the counter lookup below.
                AdvertisementInfoManager.wifiOnly = Objects.equals(netTypeStr, "WIFI");
                boolean isWifi = AdvertisementInfoManager.wifiOnly;
                Iterable<AppCommerceRequestConfig> commerceRequestConfigList = AppOpushManager.opushInfo.getCommerceRequestConfigList();
                AppCommerceRequestConfig config = null;
                try {
                    // Picks the first config whose Wi-Fi flag and type both match. If none is
                    // found, the throw is caught and logged and config becomes null, which yields
                    // zero ads.
                    for (AppCommerceRequestConfig requestConfig : commerceRequestConfigList) {
                        if (requestConfig.isInWifi() == isWifi && Objects.equals(requestConfig.getType(), posName)) {
                            config = requestConfig;
                            break;
                        }
                    }
                    if (config == null) {
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                } catch (Throwable e) {
                    AppLogger.error("AppOpushManager",
                            "getCommerceCountConfig cardType:" + posName + ",wifi:" + isWifi + ", error: " + e);
                    config = null;
                }
                AppTotalRequestCounter totalCounter = null;
                // A missing counter is read as zero requests and zero ads.
                for (AppTotalRequestCounter requestCounter : AdvertisementInfoManager.totalRequestCounters) {
                    if (requestCounter.isInWifi() == AdvertisementInfoManager.wifiOnly
                            && Objects.equals(requestCounter.getPosId(), advId)) {
                        totalCounter = requestCounter;
                        break;
                    }
                }
                int requestQueryAdNum;
                if (config != null) {
                    // A limit of -1 means unlimited; otherwise the count must stay strictly below
                    // it. Example: a daily ad number of 20 with 20 already counted blocks the
                    // request, while 19 allows it.
                    boolean adNumAllowed = config.getRequestDailyAdNum() == -1
                            || config.getRequestDailyAdNum() > (totalCounter != null ? totalCounter.getTotalAdNum() : 0);
                    boolean requestCountAllowed = config.getRequestMaxCount() == -1
                            || config.getRequestMaxCount() > (totalCounter != null ? totalCounter.getTotalReqCount() : 0);
                    if (adNumAllowed && requestCountAllowed) {
                        requestQueryAdNum = config.getRequestQueryAdNum();
                    } else {
                        requestQueryAdNum = 0;
                    }
                } else {
                    requestQueryAdNum = 0;
                }
                AppLogger.debug("AdvertisementInfoManager",
                        "getAndCheckRequstAdNum pos=[" + posName + ',' + advId
                        + "] dailyAdNum=[" + (config != null ? Integer.valueOf(config.getRequestDailyAdNum()) : null)
                        + ", " + (totalCounter != null ? Integer.valueOf(totalCounter.getTotalAdNum()) : null)
                        + "],requestCount=[" + (config != null ? Integer.valueOf(config.getRequestMaxCount()) : null)
                        + ", " + (totalCounter != null ? Integer.valueOf(totalCounter.getTotalReqCount()) : null)
                        + "]  allowNumber: " + requestQueryAdNum);
                boolean z;
                // With an aoID, this check always passes. Otherwise launch-breeno needs one of
                // three launcher cards subscribed, and any other position needs the assistant
                // screen enabled and a personal privacy status of true.
                if (aoID == null) {
                    if (Objects.equals(posName, "launch-breeno")) {
                        z = CardSubscriptionManager.isCardSubscribed("breeno-launcher")
                                || CardSubscriptionManager.isCardSubscribed("subscription2x2-launcher")
                                || CardSubscriptionManager.isCardSubscribed("subscription2x4-launcher");
                    } else {
                        Boolean assistantState = AppRecommendUtil.assistantScreenEnabled;
                        if (assistantState) {
                            BreenoSwitch privacyProvider = IntentSwitchManager.getInstance().breenoSwitch;
                            Boolean privacyStatus;
                            // Without a switch instance, the privacy status counts as false.
                            if (privacyProvider != null) {
                                privacyStatus = privacyProvider.getPersonalPrivacyStatus();
                            } else {
                                privacyStatus = Boolean.FALSE;
                            }
                            z = privacyStatus;
                        } else {
                            z = false;
                        }
                    }
                } else {
                    z = true;
                }
                boolean isNotExceededLimit;
                // A click cap of -1 disables this check; otherwise today's count must not exceed
                // the cap. Example: a cap of 5 blocks at a count of 6 and still allows at 5.
                if (appOpushInfo.getCommerceClickCnt() != -1
                        && CardEventCounters.countTodayAdvCount(CardEventCounters.instance) > appOpushInfo.getCommerceClickCnt()) {
                    isNotExceededLimit = false;
                } else {
                    isNotExceededLimit = true;
                }
                boolean commerceAdEnabled = AdvertisementBlockManager.isCommerceAdEnabled();
                if (requestQueryAdNum > 0 && z && isNotExceededLimit && commerceAdEnabled) {
                    AppLogger.debug("AdvertisementManager", "startRequestAds pos:" + advId + " posName:" + posName
                            + " count:" + requestQueryAdNum + " isNotExceededLimit:" + isNotExceededLimit);
                    AdvertisementPlatformAdapter platformAdapter = adapter;
                    if (platformAdapter != null) {
                        // Creating the request and overwriting currentPosId and currentAoId happen
                        // under one lock on currentPosId, so any code that locks it sees a
                        // matching pair. A null aoID is stored as an empty string.
                        synchronized (platformAdapter.currentPosId) {
                            AdHttpRequest request = platformAdapter.createRequest(requestQueryAdNum, advId, aoID);
                            StringBuilder currentPosId = platformAdapter.currentPosId;
                            currentPosId.replace(0, currentPosId.length(), advId);
                            StringBuilder currentAoId = platformAdapter.currentAoId;
                            currentAoId.replace(0, currentAoId.length(), aoID == null ? "" : aoID);
                            // A null bodyMap means there is nothing to send. Otherwise a
                            // RequestCallback is attached and the task is launched on IO without
                            // waiting.
                            if (request.bodyMap != null) {
                                request.callbacks.add(new AdvertisementPlatformAdapter.RequestCallback());
                                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                                        new AdRequestTask(request, platformAdapter, null));
                            }
                        }
                    }
                    // The counter and timestamp are updated whenever the checks pass, even if the
                    // adapter is null or no task was launched. A new advId and Wi-Fi pairing gets
                    // a fresh counter with zero counts.
                    AppTotalRequestCounter requestCounter = null;
                    for (AppTotalRequestCounter counter : AdvertisementInfoManager.totalRequestCounters) {
                        if (counter.isInWifi() == AdvertisementInfoManager.wifiOnly
                                && Objects.equals(counter.getPosId(), advId)) {
                            requestCounter = counter;
                            break;
                        }
                    }
                    if (requestCounter == null) {
                        requestCounter = new AppTotalRequestCounter(advId, AdvertisementInfoManager.wifiOnly, 0, 0);
                        AdvertisementInfoManager.totalRequestCounters.add(requestCounter);
                    }
                    requestCounter.setTotalReqCount(requestCounter.getTotalReqCount() + 1);
                    // Sets the timestamp used by this position's interval check. Any name other
                    // than launch-breeno counts as the assistant.
                    if (Objects.equals(posName, "launch-breeno")) {
                        lastLaunchRequestTime = System.currentTimeMillis();
                    } else {
                        lastAssistantRequestTime = System.currentTimeMillis();
                    }
                } else {
                    AppLogger.debug("AdvertisementManager",
                            "request Ads upper max count or no card(cardSubscription=" + z + "),posName:" + posName);
                }
                // Skips the screen-off log below, which is reached only when the branch above was
                // not taken.
                continue;
            }
            AppLogger.debug("AdvertisementManager", "no request ads, screen is off");
        }
        // Persisted under the same key that init restores and AdCounterResetTask rewrites.
        String counterJson = new com.google.gson.Gson().toJson(AdvertisementInfoManager.totalRequestCounters);
        AppRecommendPrefs.putValue("ad_counter_key", counterJson);
    }

    /**
     * Returns valid cached ads for a card channel. It maps channelType to a position name, takes
     * the first position id with the current commerce type and passes adType to
     * AdvertisementInfoManager.getValidAds. Commerce off, ads disabled, no mapping or no cache
     * entry give an empty list. A list of ids with no matching mode throws, and the exception is
     * logged; that case also gives an empty list.
     */
    public static ArrayList<AppAdInfo> getCommerceAppsByCardName(int adType, String channelType) {
        AppOpushInfo appOpushInfo = AppOpushManager.opushInfo;
        ArrayList<AppAdInfo> arrayList = new ArrayList<>();
        try {
            if (appOpushInfo.getCommerceType() != 0 && AdvertisementBlockManager.isCommerceAdEnabled()) {
                String advId = null;
                String posName = BreenoShortcutMapping.getMappedType(channelType);
                if (posName != null) {
                    List<?> positionIds = (List<?>) AdvertisementInfoManager.adCache.get(posName);
                    if (positionIds != null) {
                        AdvertisementPosition.AdvertisementPositionId positionId = null;
                        for (Object item : positionIds) {
                            AdvertisementPosition.AdvertisementPositionId id = (AdvertisementPosition.AdvertisementPositionId) item;
                            Integer mode = id.getMode();
                            if (mode != null && mode.intValue() == appOpushInfo.getCommerceType()) {
                                positionId = id;
                                break;
                            }
                        }
                        if (positionId == null) {
                            throw new NoSuchElementException("Collection contains no element matching the predicate.");
                        }
                        advId = positionId.getAdvId();
                    }
                }
                if (advId != null) {
                    arrayList.addAll(AdvertisementInfoManager.getValidAds(adType, advId));
                }
            }
        } catch (Throwable e) {
            AppLogger.warn("AdvertisementManager", "getAdSAppsOnPosName failed, commerceType = " + appOpushInfo.getCommerceType());
        }
        AppLogger.debug("AdvertisementManager", "[" + channelType + "]getCommerceAppsByCardName size:" + arrayList.size());
        return arrayList;
    }

    /**
     * Builds one AppAdInfo per CPC config whose ad type equals posId, in config order. Each entry
     * is enriched with the cached launcher ad of the same package when one exists. The cached ads
     * come from the breeno-launcher mapping with ad type 71. If that lookup fails or is skipped,
     * entries still appear with only the package name, CPC score and type.
     */
    public static ArrayList<AppAdInfo> getCommerceAppsOnPosName(int posId) {
        AppOpushInfo appOpushInfo = AppOpushManager.opushInfo;
        ArrayList<AppAdInfo> arrayList = new ArrayList<>();
        List<AppAdInfo> adsList = null;
        try {
            if (appOpushInfo.getCommerceType() != 0 && AdvertisementBlockManager.isCommerceAdEnabled()) {
                String advId = null;
                String posName = BreenoShortcutMapping.getMappedType("breeno-launcher");
                if (posName != null) {
                    List<?> positionIds = (List<?>) AdvertisementInfoManager.adCache.get(posName);
                    if (positionIds != null) {
                        AdvertisementPosition.AdvertisementPositionId positionId = null;
                        for (Object item : positionIds) {
                            AdvertisementPosition.AdvertisementPositionId id = (AdvertisementPosition.AdvertisementPositionId) item;
                            Integer mode = id.getMode();
                            if (mode != null && mode.intValue() == appOpushInfo.getCommerceType()) {
                                positionId = id;
                                break;
                            }
                        }
                        if (positionId == null) {
                            throw new NoSuchElementException("Collection contains no element matching the predicate.");
                        }
                        advId = positionId.getAdvId();
                    }
                }
                if (advId != null) {
                    adsList = AdvertisementInfoManager.getValidAds(71, advId);
                }
            }
        } catch (Throwable e) {
            AppLogger.warn("AdvertisementManager", "getAdSAppsOnPosName failed, commerceType = " + appOpushInfo.getCommerceType());
        }
        AdvConfigManager manager = AdvConfigManager.Companion.getInstance();
        // The CPC config is loaded from the asset only while the list is empty; a non-empty list
        // is reused as is.
        if (manager.cpcConfigList.isEmpty()) {
            manager.loadCpcConfig(JsonFileReader.readAssetsFile("app-adv-cpc-config.json"));
        }
        ArrayList<AppAdvCPCConfigInfo> cpcConfigs = new ArrayList<>();
        for (Object item : manager.cpcConfigList) {
            AppAdvCPCConfigInfo cpcConfig = (AppAdvCPCConfigInfo) item;
            if (cpcConfig.getAdType() == posId) {
                cpcConfigs.add(cpcConfig);
            }
        }
        for (AppAdvCPCConfigInfo it : cpcConfigs) {
            AppAdInfo cachedAd = null;
            if (adsList != null) {
                // Matching is by package name only. The first cached ad with that name supplies
                // the tracking URLs, deep link, icon, expiry and posId.
                for (AppAdInfo adInfo : adsList) {
                    if (Objects.equals(adInfo.getPackageName(), it.getPackageName())) {
                        cachedAd = adInfo;
                        break;
                    }
                }
            }
            AppAdInfo appInfo = new AppAdInfo(it.getPackageName());
            appInfo.setCpcScore(it.getCpc());
            if (cachedAd != null) {
                appInfo.setUtrackClickUrl(cachedAd.getUtrackClickUrl());
                appInfo.setUtrackExposeUrl(cachedAd.getUtrackExposeUrl());
                appInfo.setDeepLink(cachedAd.getDeepLink());
                appInfo.setIcon(cachedAd.getIcon());
                appInfo.setIconUrl(cachedAd.getIconUrl());
                appInfo.setExpireTimeStamp(cachedAd.getExpireTimeStamp());
                appInfo.setPosId(cachedAd.getPosId());
            }
            // Config ad types 1 and 2 map to the fixed app types 101 and 102. Any other type
            // copies the cached ad's type, or leaves the default when there is no cached ad.
            switch (it.getAdType()) {
                case 1: {
                    appInfo.setAppType(101);
                    break;
                }
                case 2: {
                    appInfo.setAppType(102);
                    break;
                }
                default: {
                    if (cachedAd != null) {
                        appInfo.setAppType(cachedAd.getAppType());
                    }
                }
            }
            arrayList.add(appInfo);
        }
        AppLogger.debug("AdvertisementManager", "getCommerceAppsOnPosName size:" + arrayList.size());
        return arrayList;
    }

    /**
     * Setup runs in this order: adapter, day-change listener, position config, counter restore,
     * timer, push subscription. Any Throwable, such as an IOException from opening the asset, is
     * rethrown unchanged and stops the steps after it.
     */
    public final void init() {
        try {
            int model = DataUtil.getRecommendMode();
            // 1: test server, 2: mock server, otherwise production
            String url;
            // The URL and the config asset are chosen separately. Mode 0 takes the production URL
            // and config, mode 1 the test URL and test config, mode 2 the mock URL with the test
            // config, and any other mode the production URL with the test config.
            if (model != 1) {
                if (model != 2) {
                    url = "https://adx.example/v1/mixapi/ad_list";
                } else {
                    url = "http://mock.example/v1/mixapi/ad_list";
                }
            } else {
                url = "http://adx-test.example/v1/mixapi/ad_list";
            }
            AppLogger.debug("AdvertisementManager", "init add-ads model:" + model + ", url:" + url);
            adapter = new AdvertisementPlatformAdapter(url);
            DaysChangeListeners.addListener(adCounterResetTask);
            String configName;
            if (model == 0) {
                configName = "app-recommend-adversement.config";
            } else {
                configName = "app-recommend-adversement-test.config";
            }
            InputStream stream = SdpApplication.appContext.getAssets().open(configName);
            InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
            String configJson = AppLogger.readText(new BufferedReader(reader, 8192));
            String counterJson = null;
            AdvertisementPosition position;
            try {
                // A malformed config is logged and treated as absent, which leaves adCache
                // unchanged.
                position = (AdvertisementPosition) new com.google.gson.Gson()
                        .fromJson(configJson, new AdvertisementManager$loadAdvertisementConfig$1().getType());
            } catch (JsonSyntaxException e) {
                AppLogger.error("AdvertisementManager",
                        "load app recommend cfg error:" + configName + ", err:" + e.getMessage());
                position = null;
            }
            AppLogger.debug("AdvertisementManager", "load app-recommend-cfg success.");
            if (position != null) {
                Map<String, List<AdvertisementPosition.AdvertisementPositionId>> currentPosIds = position.getCurrentPosIds();
                if (currentPosIds != null) {
                    // Entries are merged into adCache, replacing same-named positions from earlier
                    // loads.
                    AdvertisementInfoManager.adCache.putAll(currentPosIds);
                    // lastPosId takes the advId of the first launch-breeno position id with mode
                    // 4, or null when there is none.
                    List<?> launchPositionIds = (List<?>) AdvertisementInfoManager.adCache.get("launch-breeno");
                    String advId;
                    if (launchPositionIds != null) {
                        AdvertisementPosition.AdvertisementPositionId positionId = null;
                        for (Object item : launchPositionIds) {
                            AdvertisementPosition.AdvertisementPositionId id = (AdvertisementPosition.AdvertisementPositionId) item;
                            Integer mode = id.getMode();
                            if (mode != null && mode.intValue() == 4) {
                                positionId = id;
                                break;
                            }
                        }
                        if (positionId != null) {
                            advId = positionId.getAdvId();
                        } else {
                            advId = null;
                        }
                    } else {
                        advId = null;
                    }
                    AdvertisementInfoManager.lastPosId = advId;
                }
            }
            // Restore the persisted request counters
            Context appContext = SdpApplication.appContext;
            SharedPreferences preferences;
            if (appContext == null) {
                Logger2.e("AppSharedPrePerences", "context is null");
                preferences = null;
            } else {
                // Mode 0 is Context.MODE_PRIVATE.
                preferences = appContext.getSharedPreferences("app_recommend_statics_preference", 0);
            }
            if (preferences != null) {
                try {
                    counterJson = preferences.getString("ad_counter_key", null);
                } catch (ClassCastException e) {
                    Logger2.e("AppSharedPrePerences", "getAppRecommendString failed");
                }
            }
            try {
                // Gson returns null for null input, so requireNonNull throws and the catch keeps
                // the existing counter list. Malformed JSON is handled the same way.
                Object counters = new com.google.gson.Gson()
                        .fromJson(counterJson, new AdvertisementInfoManager$recoverTotalDailyAdsCount$1$1().getType());
                AdvertisementInfoManager.totalRequestCounters = (List<AppTotalRequestCounter>) Objects.requireNonNull(counters);
            } catch (Throwable e) {
                AppLogger.warn("AdvertisementInfoManager", "recoverTotalDailyAdsCount failed.");
            }
            // Started after the counters are restored. The listener registered next can later
            // restart or cancel it.
            startAdTimer();
            AppOpushManager.register(cardNames, opushConfigListener);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
