/*
 * Builds the app-recommendation list for one widget channel and delivers it. dispatch first
 * decides whether the channel may receive data and drops apps already shown on the same home
 * screen. It passes at most ten of the rest to fillAdApps, which mixes commerce ads into the list
 * once per configured sort algorithm and returns a map keyed by algorithm id. dispatch then takes
 * the list for the live algorithm and applies the 1x2 ad card and the promote/demote rules. It
 * builds a trace id, uploads statistics for breeno-launcher, and hands the list to
 * sendAppMessages, which splits its JSON into size-limited parts for every open channel. All
 * tuning values come from the shared AppOpushManager.opushInfo, which is read again at several
 * steps.
 */
package com.oplus.sdp.dispatch2;

import android.content.Context;
import android.text.TextUtils;

import com.oplus.apprecommend.advertisement.AdvertisementInfoManager;
import com.oplus.apprecommend.advertisement.AdvertisementManager;
import com.oplus.apprecommend.advertisement.AdvertisementPosition;
import com.oplus.apprecommend.config.opush.AppOpushInfo;
import com.oplus.apprecommend.config.opush.RFItem;
import com.oplus.apprecommend.datacollector.app.AppInfo;
import com.oplus.apprecommend.recall.appUsageManager.utils.UsageAppInfo;
import com.oplus.apprecommend.sender.AppRecommendMsgInfo;
import com.oplus.apprecommend.statistics.AppRecommendStatistic;
import com.oplus.apprecommend.statistics.AppRequestStatic;
import com.oplus.apprecommend.utils.AppAdInfo;
import com.oplus.apprecommend.utils.AppRecommendUtil;
import com.oplus.apprecommend.utils.AppShortcutInfo;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.sort.SortAlgorithmManager;
import com.oplus.sdp.activeapp.ActiveAppSortProcessor;
import com.oplus.sdp.activeapp.AppLastUsageCache;
import com.oplus.sdp.activeapp.AppUsageSorter;
import com.oplus.sdp.adlist.AdListPreparer;
import com.oplus.sdp.appopush.AppOpushManager;
import com.oplus.sdp.apprecommend.RecommendMessageInfo;
import com.oplus.sdp.apprecommend2.GuaranteedIntentManager;
import com.oplus.sdp.apprecommend2.IntentSwitchManager;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.coroutines.AppContextHolder;
import com.oplus.sdp.masterswitch.BreenoSwitch;
import com.oplus.sdp.card2.AdCardUtils;
import com.oplus.sdp.card2.AdFinalScoreComparator;
import com.oplus.sdp.card2.AdInfoConverter;
import com.oplus.sdp.card2.AdRankComparator;
import com.oplus.sdp.dispatch2.AdScoreComparator;
import com.oplus.sdp.card2.ApiSourceComparator;
import com.oplus.sdp.card2.AppPriorityProcessor;
import com.oplus.sdp.card2.ChannelCounts;
import com.oplus.sdp.cardcache.CardCache;
import com.oplus.sdp.cardcache.CommonUtils;
import com.oplus.sdp.hapchannel.HapChannel;
import com.oplus.sdp.cardevent.CardEventCounters;
import com.oplus.sdp.favorites.FavoritesCache;
import com.oplus.sdp.favorites.FavoritesObserver;
import com.google.gson.GsonBuilder;
import com.google.gson.Gson;
import com.oplus.sdp.logging.AppLogger;
import com.oplus.sdp.hapmessage.ChannelMessage;
import com.oplus.sdp.recommend4.AppRecommendProviderUtil;
import com.oplus.sdp.push.DataUtil;
import com.oplus.sdp.recent.RecentAppCache;
import com.oplus.sdp.recommend.AdvertisementBlockManager;
import com.oplus.sdp.recommend.BreenoShortcutMapping;
import com.oplus.sdp.recommend.CollectorPredicate;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.LazyKt;
import com.oplus.sdp.tracking.AtomAgentConfig;
import com.oplus.sdp.usage.ActiveAppRecord;
import com.oplus.sdp.usage.AppUsageRepository;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * The only instance state is traceId. The static helpers read global managers and caches, so their
 * results depend on what those hold at call time.
 */
public final class AppRecommendDispatcher {
    /**
     * The instance is created on first access, and SYNCHRONIZED mode makes concurrent first calls
     * build a single instance.
     */
    public static final Lazy<AppRecommendDispatcher> instance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, AppRecommendDispatcher::new);
    /**
     * Every dispatch call overwrites this with a fresh 32-character lowercase hex id, so on the
     * shared instance it holds the id of the latest dispatch.
     */
    public String traceId;

    public AppRecommendDispatcher() {
        new LinkedHashMap<>();
        new LinkedHashMap<>();
    }

    /**
     * Returns a map from sort-algorithm id to the mixed list for that algorithm. resAdApps is an
     * output: the channel's commerce ads for card 71 are appended to it, and dispatch reads them
     * back afterwards. sameScreenApps holds package names that are kept out of the ad candidates.
     * Three outcomes map only the live sort algorithm to an unmixed list: commerce type 0, no ads,
     * or today's click limit passed. Otherwise there is one entry per algorithm in the run list.
     */
    public static HashMap<Integer, List<AppInfo>> fillAdApps(String channelName, List<AppInfo> appList, List<String> sameScreenApps, ArrayList<AppAdInfo> resAdApps) {
        AppOpushInfo opushInfo = AppOpushManager.opushInfo;
        HashMap<Integer, List<AppInfo>> map = new HashMap<>();
        // With commerce type 0 the method returns appList itself, not a copy, keyed by the live
        // sort algorithm.
        if (opushInfo.getCommerceType() == 0) {
            AppLogger.i("CardChannelHandler", "[" + channelName + "]not support commerce, commerceType:" + opushInfo.getCommerceType());
            map.put(opushInfo.getCommerceSortAlgorithm(), appList);
            return map;
        }
        // The commerce ads for this channel are fetched under card name 71 and copied before they
        // are appended to the caller's list.
        ArrayList<AppAdInfo> commerceApps = ListFactory.copyList(AdvertisementManager.getCommerceAppsByCardName(71, channelName));
        ArrayList<AppAdInfo> advApps = resAdApps;
        // advApps starts as the same object as the caller's list, so while it points there,
        // sorting advApps also reorders resAdApps.
        resAdApps.addAll(commerceApps);
        AppLogger.d("CardChannelHandler", "[" + channelName + "]process fill ad apps: recommendApps: " + appList);
        AppLogger.i("CardChannelHandler", "[" + channelName + "]process fill ad apps: advApps: "
                + resAdApps.stream().map(AppAdInfo::getPackageName).collect(Collectors.joining(",")));
        // Clones are made so the lists built below hold AppInfo objects separate from those in
        // appList.
        ArrayList<AppInfo> clonedApps = new ArrayList<>(appList.size());
        Iterator<AppInfo> iterator = appList.iterator();
        while (iterator.hasNext()) {
            clonedApps.add(iterator.next().cloneAppInfo());
        }
        ArrayList<AppInfo> recommendApps = new ArrayList<>(clonedApps);
        HashMap<Integer, List<AppInfo>> result = new HashMap<>();
        AppOpushInfo fillOpushInfo = AppOpushManager.opushInfo;
        // When no ads exist at all, the live algorithm gets the cloned, unmixed list.
        if (!resAdApps.isEmpty()) {
            int clickCount = CardEventCounters.countTodayAdvCount(CardEventCounters.instance);
            // A limit of -1 disables the cap. With a limit of 5, a count of 6 skips mixing, while
            // a count of exactly 5 still mixes.
            if (clickCount > fillOpushInfo.getCommerceClickCnt() && fillOpushInfo.getCommerceClickCnt() != -1) {
                AppLogger.w("AppFillAdsProcess", "[" + channelName + "] not add adv app because of click count limit,clickCount =" + clickCount);
                result.put(fillOpushInfo.getCommerceSortAlgorithm(), recommendApps);
            } else {
                ArrayList<Integer> algorithms = new ArrayList<>();
                // The A/B-test algorithm runs first, and only on substitute channels. The live
                // sort algorithm always runs last. If both ids are equal, the second run
                // overwrites the first under the same key.
                if (fillOpushInfo.getCommerceAbTestType() != 0 && AppRecommendUtil.isSubstituteChannel(channelName)) {
                    algorithms.add(Integer.valueOf(fillOpushInfo.getCommerceAbTestType()));
                }
                algorithms.add(Integer.valueOf(fillOpushInfo.getCommerceSortAlgorithm()));
                for (Integer algorithm : algorithms) {
                    int commerceAlg = algorithm.intValue();
                    // A run for an algorithm other than the live one works on a fresh copy of the
                    // ad list. advApps is pointed back at resAdApps at the end of every run.
                    if (commerceAlg != fillOpushInfo.getCommerceSortAlgorithm()) {
                        advApps = new ArrayList<>(ListFactory.copyList(resAdApps));
                    }
                    // resultApps starts as this empty list. On a channel with no ChannelCounts it
                    // stays empty, so only new-active apps, if any, can reach the result.
                    ArrayList<AppInfo> mixedApps = new ArrayList<>();
                    List<AppInfo> resultApps = mixedApps;
                    ArrayList<AppAdInfo> offScreenAds = new ArrayList<>();
                    for (AppAdInfo info : advApps) {
                        if (!sameScreenApps.contains(info.getPackageName())) {
                            offScreenAds.add(info);
                        }
                    }
                    // Candidate ads are those whose package is not on the same screen, and
                    // installedAds narrows them further to installed packages. All these lists
                    // hold the same AppAdInfo objects, so scores set on installedAds are also seen
                    // through candidateAds and advApps.
                    ArrayList<AppAdInfo> candidateAds = new ArrayList<>(offScreenAds);
                    ArrayList<String> installedPackages = AppRecommendUtil.getInstalledPackageList();
                    ArrayList<AppAdInfo> installedCandidates = new ArrayList<>();
                    for (AppAdInfo info : candidateAds) {
                        if (installedPackages.contains(info.getPackageName())) {
                            installedCandidates.add(info);
                        }
                    }
                    ArrayList<AppAdInfo> installedAds = new ArrayList<>(installedCandidates);
                    // Scoring depends on the algorithm id. Ids 0 and 1 use the usage-ordered path
                    // below, with cpc times weight. Id 2 uses the ecpm score. Id 3 uses cpc times
                    // weight and id 4 uses ecpm times weight, both after AdListPreparer.prepare.
                    // Any other id leaves the scores as they were.
                    if (commerceAlg != 0 && commerceAlg != 1) {
                        if (commerceAlg != 2) {
                            if (commerceAlg != 3) {
                                if (commerceAlg == 4) {
                                    AdListPreparer.prepare(installedAds);
                                    for (AppAdInfo info : installedAds) {
                                        float weight = info.getWeight();
                                        info.setFinalScore(info.getEcpmScore() * weight);
                                    }
                                }
                            } else {
                                AdListPreparer.prepare(installedAds);
                                for (AppAdInfo info : installedAds) {
                                    float weight = info.getWeight();
                                    info.setFinalScore(info.getCpcScore() * weight);
                                }
                            }
                        } else {
                            for (AppAdInfo info : installedAds) {
                                info.setFinalScore(info.getEcpmScore());
                            }
                        }
                    } else {
                        // For ids 0 and 1 only the ads that pass the active-app path get a score.
                        // Without an active-app record, sortedAds stays null and no ad is scored
                        // here.
                        ActiveAppSortProcessor.instance.getValue();
                        ArrayList<AppAdInfo> activeAds = new ArrayList<>();
                        AppUsageRepository repository = AppUsageRepository.Companion.getInstance();
                        ArrayList<AppAdInfo> sortedAds;
                        if (repository.activeAppRecord != null) {
                            // The last-usage cache is refreshed before the loop, so each lookup
                            // below sees current day indexes.
                            AppLastUsageCache.Companion.getInstance().refresh();
                            ArrayList<String> installedList = AppRecommendUtil.getInstalledPackageList();
                            HashSet<String> excludedPackages = AppRecommendUtil.getFilterAppList();
                            Set<UsageAppInfo> usageApps = new LinkedHashSet<>();
                            sortedAds = new ArrayList<>();
                            for (AppAdInfo info : installedAds) {
                                // Ads are checked again against a freshly read installed list, and
                                // packages in the filter list are dropped.
                                if (installedList.contains(info.getPackageName()) && !excludedPackages.contains(info.getPackageName())) {
                                    sortedAds.add(info);
                                }
                            }
                            if (!sortedAds.isEmpty()) {
                                for (AppAdInfo info : sortedAds) {
                                    String packageName = info.getPackageName();
                                    UsageAppInfo usageAppInfo = new UsageAppInfo(packageName);
                                    AppLastUsageCache usageCache = AppLastUsageCache.Companion.getInstance();
                                    Integer lastUsageDay = (Integer) usageCache.lastUsageDays.get(info.getPackageName());
                                    int recordTime;
                                    if (lastUsageDay != null) {
                                        recordTime = lastUsageDay;
                                    } else {
                                        // Apps without a usage record count as last used 30 days ago
                                        recordTime = AppRecommendUtil.toDayIndex(LocalDateTime.now().minusDays(30L));
                                    }
                                    usageAppInfo.setRecordTime(recordTime);
                                    // usageApps is a LinkedHashSet, so the records keep the order
                                    // of sortedAds.
                                    usageApps.add(usageAppInfo);
                                    AppLogger.i("ActiveAppSortProcessor", "AdsApp add " + usageAppInfo.getPackageName()
                                            + " lastUsageDay:" + usageAppInfo.getRecordTime());
                                }
                            }
                            AppUsageSorter.instance.getValue();
                            // The usage records and the filtered ads are passed to the sorter
                            // together, and sortedAds is logged after the call.
                            AppUsageSorter.sortByUsage(usageApps, sortedAds);
                            AppLogger.i("ActiveAppSortProcessor", "return ads-app-list is " + sortedAds);
                        } else {
                            sortedAds = null;
                        }
                        if (sortedAds != null) {
                            activeAds.addAll(sortedAds);
                        }
                        // The loop iterates a copy, and the scores land on the same AppAdInfo
                        // objects that candidateAds holds.
                        for (AppAdInfo info : new ArrayList<>(activeAds)) {
                            float weight = info.getWeight();
                            info.setFinalScore(info.getCpcScore() * weight);
                        }
                    }
                    // Sorting is skipped for zero or one ad. candidateAds was copied before this
                    // point, so its order is the off-screen filter order, not this sorted order.
                    if (advApps.size() > 1) {
                        advApps.sort(new AdScoreComparator<>());
                    }
                    AppOpushInfo mixOpushInfo = AppOpushManager.opushInfo;
                    AppLogger.i("AppFillAdsProcess", "[" + channelName + "]Mix commerce app with commerceAlg=" + commerceAlg + " advs=" + advApps);
                    ChannelCounts channelCounts;
                    // Only the eight channel names below are mixed. The 2x4 channels pass 8
                    // instead of 4. When appSugAdLimitSwitch is 1 they also double both opush
                    // counts, so a mix-add count of 2 becomes 4.
                    switch (channelName) {
                        case "subscription2x2-launcher":
                        case "breeno-assistant":
                        case "breeno-launcher":
                        case "subscription2x2-assistant":
                            channelCounts = new ChannelCounts(4, mixOpushInfo.getCommerceMixAddCount(), mixOpushInfo.getCommerceAdloadCount());
                            break;
                        case "subscription2x4-assistant":
                        case "breeno-assistant_2x4":
                        case "breeno-launcher_2x4":
                        case "subscription2x4-launcher": {
                            int multiplier;
                            if (mixOpushInfo.getAppSugAdLimitSwitch() == 1) {
                                multiplier = 2;
                            } else {
                                multiplier = 1;
                            }
                            channelCounts = new ChannelCounts(8, mixOpushInfo.getCommerceMixAddCount() * multiplier,
                                    mixOpushInfo.getCommerceAdloadCount() * multiplier);
                            break;
                        }
                        default:
                            channelCounts = null;
                            break;
                    }
                    if (channelCounts == null) {
                        AppLogger.w("AppFillAdsProcess", "[" + channelName + "]Channel type not supported, skip ad processing");
                    } else {
                        int maxCount = channelCounts.maxCount;
                        int takeCount = channelCounts.takeCount;
                        // Negative opush counts are floored at 0. A negative take count therefore
                        // adds no ads, and a negative load count turns the cap below into 0.
                        if (takeCount < 0) {
                            takeCount = 0;
                        }
                        int loadCount = channelCounts.loadCount;
                        if (loadCount < 0) {
                            loadCount = 0;
                        }
                        AppLogger.i("AppFillAdsProcess", "[" + channelName + "]:maxCount:" + maxCount + "  adTakeCount:" + takeCount + "  adLoadCount:" + loadCount);
                        int index = 0;
                        // In this replacement pass, a recommended app whose package matches a
                        // candidate ad is replaced by the converted ad. The index only turns
                        // negative after int overflow, which throws.
                        for (AppInfo appInfo : recommendApps) {
                            int nextIndex = index + 1;
                            if (index < 0) {
                                ListFactory.throwIndexOverflow();
                                throw null;
                            }
                            AppAdInfo matchedAd = null;
                            for (AppAdInfo adInfo : candidateAds) {
                                if (Objects.equals(adInfo.getPackageName(), appInfo.getPackageName())) {
                                    matchedAd = adInfo;
                                    break;
                                }
                            }
                            // Replacement happens only in the first maxCount positions. Each
                            // matched ad is removed from the candidates so it cannot also be added
                            // in the next step.
                            if (matchedAd != null && index < maxCount) {
                                mixedApps.add(AdInfoConverter.convert(matchedAd, appInfo, 1));
                                candidateAds.remove(matchedAd);
                                AppLogger.i("AppFillAdsProcess", "[" + channelName + "]:replace with " + appInfo.getPackageName() + " and in " + index + " position");
                            } else {
                                mixedApps.add(appInfo);
                            }
                            index = nextIndex;
                        }
                        // The leftover candidates are ordered by ApiSourceComparator and
                        // de-duplicated by package, keeping the first ad seen for each package.
                        ArrayList<AppAdInfo> sortedCandidates = new ArrayList<>(candidateAds);
                        sortedCandidates.sort(new ApiSourceComparator<>());
                        HashSet<String> seenAdPackages = new HashSet<>();
                        ArrayList<AppAdInfo> distinctAds = new ArrayList<>();
                        for (AppAdInfo adInfo : sortedCandidates) {
                            if (seenAdPackages.add(adInfo.getPackageName())) {
                                distinctAds.add(adInfo);
                            }
                        }
                        // takeCount is capped at maxCount, and then at the number of distinct ads.
                        if (maxCount <= takeCount) {
                            takeCount = maxCount;
                        }
                        List<AppAdInfo> takenAds = new ArrayList<>(distinctAds.subList(0, Math.min(takeCount, distinctAds.size())));
                        int size = mixedApps.size();
                        if (maxCount <= size) {
                            size = maxCount;
                        }
                        AppLogger.d("AppFillAdsProcess", "[" + channelName + "]:Add Ads app with " + takenAds);
                        // Taken ads compete for the tail window [position, size) of the visible
                        // slots. With maxCount 4, six mixed apps and one taken ad, size is 4,
                        // position is 3, and the window holds app3.
                        int position = size - takenAds.size();
                        if (position < 0) {
                            position = 0;
                        }
                        ArrayList<AppInfo> tailApps = new ArrayList<>(mixedApps.subList(position, size));
                        // Only tail apps that have a final score compete with the ads. Unscored
                        // tail apps always lose their slot and are reinserted below.
                        ArrayList<AppInfo> scoredTailApps = new ArrayList<>();
                        for (AppInfo appInfo : tailApps) {
                            if (appInfo.getFinalScore() != null) {
                                scoredTailApps.add(appInfo);
                            }
                        }
                        ArrayList<AppInfo> convertedAds = new ArrayList<>(takenAds.size());
                        for (AppAdInfo adInfo : takenAds) {
                            // Ads without a matching recommended app are converted with no AppInfo
                            // and argument 2, while the replacement pass used argument 1.
                            convertedAds.add(AdInfoConverter.convert(adInfo, null, 2));
                        }
                        ArrayList<AppInfo> mergedApps = new ArrayList<>(convertedAds);
                        mergedApps.addAll(scoredTailApps);
                        ArrayList<AppInfo> sortedMerged = new ArrayList<>(mergedApps);
                        sortedMerged.sort(new AdFinalScoreComparator<>());
                        // The winners fill the window starting at position. In the example, if
                        // app3 has no score the single ad wins slot 3, and app3 is then reinserted
                        // at 4. The result is app0, app1, app2, ad, app3, app4, app5.
                        List<AppInfo> chosenApps = new ArrayList<>(sortedMerged.subList(0, Math.min(Math.min(takenAds.size(), size - position), sortedMerged.size())));
                        for (AppInfo appInfo : chosenApps) {
                            mixedApps.set(position, appInfo);
                            position++;
                            AppLogger.i("AppFillAdsProcess", "current adv app " + appInfo.getPackageName() + " in " + position + " with status " + appInfo.getMode());
                        }
                        // Tail apps that were not chosen go in right after the winners and push
                        // the rest of the list down. The list therefore grows by one entry for
                        // each ad that won a slot.
                        Set<AppInfo> displacedApps = new LinkedHashSet<>(tailApps);
                        displacedApps.removeAll(new LinkedHashSet<>(chosenApps));
                        for (AppInfo appInfo : displacedApps) {
                            mixedApps.add(position, appInfo);
                            position++;
                            AppLogger.i("AppFillAdsProcess", "not adv app " + appInfo.getPackageName() + " in " + position);
                        }
                        // Duplicate packages are removed, keeping the first occurrence. Duplicates
                        // can arise when an added ad shares a package with a later app.
                        HashSet<String> seenAppPackages = new HashSet<>();
                        ArrayList<AppInfo> distinctApps = new ArrayList<>();
                        for (AppInfo appInfo : mixedApps) {
                            if (seenAppPackages.add(appInfo.getPackageName())) {
                                distinctApps.add(appInfo);
                            }
                        }
                        // The ad-load cap counts entries that have an API source. If they exceed
                        // min(maxCount, loadCount), the best ones by AdRankComparator are kept. An
                        // opush load count of 0 skips the cap entirely. A negative count was
                        // floored to 0 above, which makes every API entry over the limit.
                        if (mixOpushInfo.getCommerceAdloadCount() != 0) {
                            try {
                                ArrayList<AppInfo> apiApps = new ArrayList<>();
                                for (AppInfo appInfo : distinctApps) {
                                    if (appInfo.getApiSource() != null) {
                                        apiApps.add(appInfo);
                                    }
                                }
                                int apiCount = apiApps.size();
                                if (maxCount > loadCount) {
                                    maxCount = loadCount;
                                }
                                // Over-limit entries are handled by mode: mode 1 is reset in
                                // place, mode 2 is removed, and any other mode stays. For example,
                                // a cap of 2 with three API entries resets or drops the
                                // lowest-ranked one.
                                if (apiCount > maxCount) {
                                    ArrayList<AppInfo> rankedApiApps = new ArrayList<>(apiApps);
                                    rankedApiApps.sort(new AdRankComparator<>());
                                    Set<AppInfo> overLimitApps = new LinkedHashSet<>(apiApps);
                                    overLimitApps.removeAll(new LinkedHashSet<>(rankedApiApps.subList(0, Math.min(maxCount, rankedApiApps.size()))));
                                    mixedApps = new ArrayList<>(distinctApps);
                                    resultApps = mixedApps;
                                    Iterator<AppInfo> appIterator = mixedApps.iterator();
                                    while (appIterator.hasNext()) {
                                        AppInfo appInfo = appIterator.next();
                                        int mode = appInfo.getMode();
                                        if (overLimitApps.contains(appInfo)) {
                                            if (mode != 1) {
                                                if (mode != 2) {
                                                    continue;
                                                }
                                                appIterator.remove();
                                                AppLogger.i("AppFillAdsProcess", "drop add adv app " + appInfo.getPackageName());
                                                continue;
                                            }
                                            appInfo.resetAppInfo();
                                            AppLogger.i("AppFillAdsProcess", "reset adv app " + appInfo.getPackageName());
                                        }
                                    }
                                } else {
                                    resultApps = distinctApps;
                                }
                            } catch (Throwable e) {
                                AppLogger.e("AppFillAdsProcess", "adloadLimit error: " + e);
                                resultApps = distinctApps;
                            }
                        } else {
                            resultApps = distinctApps;
                        }
                    }
                    ArrayList<AppInfo> filledApps = new ArrayList<>(resultApps);
                    AppOpushInfo activeOpushInfo = AppOpushManager.opushInfo;
                    // The new-active step runs only when appSugActivateAppSwitch is 1 and commerce
                    // type is 1. Otherwise filledApps is the mixed list unchanged.
                    if (activeOpushInfo.getAppSugActivateAppSwitch() == 1 && activeOpushInfo.getCommerceType() == 1) {
                        ActiveAppSortProcessor.instance.getValue();
                        ArrayList<AppAdInfo> activeApps = new ArrayList<>();
                        ActiveAppRecord activeAppRecord = AppUsageRepository.Companion.getInstance().activeAppRecord;
                        ArrayList<AppAdInfo> sortedActiveApps;
                        if (activeAppRecord != null) {
                            // Ads for position name 2 are passed to the sorter with the active-app
                            // set. With no active record, no new-active app is added.
                            sortedActiveApps = AdvertisementManager.getCommerceAppsOnPosName(2);
                            AppUsageSorter.instance.getValue();
                            Set<UsageAppInfo> activeAppSet = activeAppRecord.mActiveAppSet;
                            AppUsageSorter.sortByUsage(activeAppSet, sortedActiveApps);
                            AppLogger.i("ActiveAppSortProcessor", "return active-app-list is " + sortedActiveApps);
                        } else {
                            sortedActiveApps = null;
                        }
                        RecentAppCache recentAppCache = RecentAppCache.instance.getValue();
                        long currentTimeMillis = System.currentTimeMillis();
                        // Entries older than two seconds expire
                        for (Object item : recentAppCache.timestamps.entrySet()) {
                            Map.Entry entry = (Map.Entry) item;
                            AppInfo key = (AppInfo) entry.getKey();
                            if (currentTimeMillis - ((Number) entry.getValue()).longValue() > 2000L) {
                                recentAppCache.timestamps.remove(key);
                            }
                        }
                        if (sortedActiveApps != null) {
                            activeApps.addAll(sortedActiveApps);
                        }
                        // Each ad is scored cpc times weight, then ordered by AdWeightComparator
                        // and de-duplicated by package, keeping the first.
                        for (AppAdInfo info : activeApps) {
                            float weight = info.getWeight();
                            info.setFinalScore(info.getCpcScore() * weight);
                        }
                        ArrayList<AppAdInfo> weightedApps = new ArrayList<>(activeApps);
                        weightedApps.sort(new AdWeightComparator<>());
                        HashSet<String> seenNewPackages = new HashSet<>();
                        ArrayList<AppAdInfo> newApps = new ArrayList<>();
                        for (AppAdInfo info : weightedApps) {
                            if (seenNewPackages.add(info.getPackageName())) {
                                newApps.add(info);
                            }
                        }
                        AppLogger.d("AppFillNewActiveProcess", "[" + channelName + "]process fill newActive, new apps: " + newApps);
                        try {
                            ArrayList<AppAdInfo> availableApps = new ArrayList<>();
                            for (AppAdInfo info : newApps) {
                                if (!sameScreenApps.contains(info.getPackageName())) {
                                    availableApps.add(info);
                                }
                            }
                            // At most appSugActivateAppCount apps are taken. A negative count
                            // makes subList throw; the catch below logs that as no available app
                            // and leaves filledApps unchanged.
                            List<AppAdInfo> newActiveApps = new ArrayList<>(availableApps.subList(0,
                                    Math.min(activeOpushInfo.getAppSugActivateAppCount(), availableApps.size())));
                            // Walked backwards so the apps inserted at the front keep their order
                            for (int i = newActiveApps.size() - 1; i >= 0; i--) {
                                AppAdInfo info = newActiveApps.get(i);
                                AppPackageMatcher matcher = new AppPackageMatcher(info);
                                // Before the new entry goes to the front, filledApps drops the
                                // entries that the predicate built from this ad matches. The new
                                // entry is a plain AppInfo of type "ad" that carries the ad's app
                                // type. With taken apps A and B, B is inserted first and then A,
                                // which gives A, B, followed by the mixed list.
                                filledApps.removeIf(new CollectorPredicate(1, matcher));
                                String packageName = info.getPackageName();
                                AppInfo newAppInfo = new AppInfo(packageName, "ad", "");
                                newAppInfo.setAppType(info.getAppType());
                                filledApps.add(0, newAppInfo);
                            }
                            AppLogger.d("AppFillNewActiveProcess", "[" + channelName + "]process fill newActive apps, result: " + newActiveApps);
                        } catch (Throwable e) {
                            AppLogger.i("AppFillNewActiveProcess", "[" + channelName + "]no available app.");
                        }
                    } else {
                        AppLogger.i("AppFillNewActiveProcess", "[" + channelName + "]not support appSugNewAppSwitch");
                    }
                    resultApps = filledApps;
                    // Each algorithm's list is capped at 10 entries; subList returns a view backed
                    // by filledApps.
                    if (resultApps.size() > 10) {
                        resultApps = resultApps.subList(0, 10);
                    }
                    // There is one map entry per run, and advApps is then pointed back at the
                    // caller's list for the next run.
                    result.put(commerceAlg, resultApps);
                    AppLogger.d("AppFillAdsProcess", "[" + channelName + "]Mix result: commerceAlg=" + commerceAlg + ", process fill ad apps result=" + resultApps);
                    advApps = resAdApps;
                }
            }
        } else {
            result.put(fillOpushInfo.getCommerceSortAlgorithm(), recommendApps);
            AppLogger.i("AppFillAdsProcess", "[" + channelName + "]process fill ad apps: adv is null");
        }
        return result;
    }

    /**
     * Serialises the list to JSON and sends it in parts sized so that each message stays under
     * 256000 characters. The per-message header allowance is the JSON length of an empty message
     * plus 128. Nothing is sent when the JSON is empty or "null", or when no channel is open. An
     * empty list serialises to "[]" and is still sent.
     */
    public static void sendAppMessages(ChannelHandler channelHandler, List<AppInfo> list, String traceId) {
        RecommendMessageInfo emptyMessage = new RecommendMessageInfo("", "1/1", "");
        int headerSize = new Gson().toJson(emptyMessage).length() + 128;
        String timestamp = String.valueOf(System.currentTimeMillis());
        String channelName = channelHandler.channelType;
        GsonBuilder jsonBuilder = new GsonBuilder();
        // jsonBuilder.serializeNulls = false; (GsonBuilder's default)
        String json = jsonBuilder.create().toJson(list);
        boolean isEmpty = json == null || "".equals(json) || "null".equals(json);
        int packageCount;
        int packageSize;
        int length;
        if (!isEmpty) {
            length = json.length();
            // If headerSize were 228, each part could hold 255772 characters. A 600000-character
            // JSON would then need ceil(2.35) = 3 parts, and packageSize would be ceil(600000 / 3)
            // = 200000. Parts are equal in size, so the last one can be shorter but never longer.
            packageCount = (int) Math.ceil((double) json.length() / (256000 - headerSize));
            packageSize = (int) Math.ceil((double) length / packageCount);
            AppLogger.i("AppMessageHandler", "[" + channelName + "]send message: totalSize:" + length + " perPackageSize:" + packageSize
                    + " totalSendPackageCount:" + packageCount);
        } else {
            packageCount = 0;
            packageSize = 0;
            length = 0;
            json = null;
        }
        if (channelHandler.openChannels.size() > 0 && json != null && !"".equals(json) && !"null".equals(json)) {
            GsonBuilder jsonBuilder2 = new GsonBuilder();
            // jsonBuilder2.serializeNulls = false; (GsonBuilder's default)
            Gson jsonParser = jsonBuilder2.create();
            // The parts are consecutive character slices of one JSON string, labelled "n/m" and
            // sharing one timestamp, so a single part is not a complete JSON document.
            if (1 <= packageCount) {
                int start = 0;
                int packageNum = 1;
                while (true) {
                    int end = Math.min(start + packageSize, length);
                    String part = json.substring(start, end);
                    RecommendMessageInfo message = new RecommendMessageInfo(timestamp,
                            String.format("%d/%d", Integer.valueOf(packageNum), Integer.valueOf(packageCount)), part);
                    ChannelMessage appMessage = new ChannelMessage();
                    appMessage.code = 1;
                    appMessage.data = jsonParser.toJson(message);
                    // Each part goes to every open channel whose status is 2. A channel in any
                    // other status is skipped for this part, with an error log.
                    for (HapChannel channel : (HashSet<HapChannel>) channelHandler.openChannels) {
                        if (channel.getStatus() != 2) {
                            AppLogger.e("ChannelHandler", "[" + channelHandler.channelType + "]",
                                    "Not Allow Send APP RECOMMEND,    Channel Status: " + channel.getStatus());
                        } else {
                            channel.send(appMessage);
                            AppLogger.i("ChannelHandler", "[" + channelHandler.channelType + "] Send APP DATA: code=" + appMessage.code
                                    + " msg=" + appMessage.getDataSize());
                        }
                    }
                    AppLogger.i("AppMessageHandler", "[" + channelHandler.channelType + "]send message end. curSendDataNum:" + end
                            + ", curPackageNum:" + packageNum + ", message:" + message + " datasize:" + appMessage.getDataSize());
                    // The loop ends after part packageCount, which is at least 1 here because the
                    // JSON is non-empty.
                    if (packageNum == packageCount) {
                        return;
                    }
                    packageNum++;
                    start = end;
                }
            }
        } else {
            AppLogger.e("AppMessageHandler", "[" + channelHandler.channelType + "] not allow send, no available channel or msg("
                    + (json != null ? Integer.valueOf(json.length()) : null) + ") is null");
        }
    }

    /**
     * apps is the ranked candidate list, and originApps is the list recorded as origin in
     * statistics. The steps run in a fixed order: gate, same-screen filtering, minimum-size check,
     * ad mixing, 1x2 ad card, priority rules, trace id, statistics, substitute intent, then
     * sending and caching. The call returns without sending when the channel is gated, when
     * recommend mode is 0 and a screen channel has no screen index, or when fewer than 4
     * off-screen apps remain.
     */
    public final void dispatch(String channelType, ChannelHandler channelHandler, ArrayList<AppInfo> apps, List<AppInfo> originApps) {
        AppOpushInfo opushInfo = AppOpushManager.opushInfo;
        boolean allowDispatch;
        // The two subscription launcher channels are always allowed, and breeno launcher channels
        // need the Breeno switch. Assistant channels also need the assistant screen enabled and a
        // true personal privacy status; a missing BreenoSwitch counts as false. Unknown channel
        // names are refused.
        switch (channelType) {
            case "subscription2x2-launcher":
            case "subscription2x4-launcher":
                allowDispatch = true;
                break;
            case "breeno-launcher":
            case "breeno-launcher_2x4":
                allowDispatch = IntentSwitchManager.getInstance().isBreenoSwitchOn();
                break;
            case "breeno-assistant":
            case "breeno-assistant_2x4": {
                allowDispatch = false;
                if (IntentSwitchManager.getInstance().isBreenoSwitchOn()) {
                    Boolean assistantState = AppRecommendUtil.assistantScreenEnabled;
                    if (assistantState) {
                        BreenoSwitch breenoSwitch = IntentSwitchManager.getInstance().breenoSwitch;
                        Boolean privacyStatus;
                        if (breenoSwitch != null) {
                            privacyStatus = breenoSwitch.getPersonalPrivacyStatus();
                        } else {
                            privacyStatus = Boolean.FALSE;
                        }
                        allowDispatch = privacyStatus;
                    }
                }
                break;
            }
            case "subscription2x2-assistant":
            case "subscription2x4-assistant": {
                allowDispatch = false;
                Boolean assistantState = AppRecommendUtil.assistantScreenEnabled;
                if (assistantState) {
                    BreenoSwitch breenoSwitch = IntentSwitchManager.getInstance().breenoSwitch;
                    Boolean privacyStatus;
                    if (breenoSwitch != null) {
                        privacyStatus = breenoSwitch.getPersonalPrivacyStatus();
                    } else {
                        privacyStatus = Boolean.FALSE;
                    }
                    allowDispatch = privacyStatus;
                }
                break;
            }
            default:
                allowDispatch = false;
                break;
        }
        if (!allowDispatch) {
            AppLogger.d("CardChannelHandler", "[" + channelType + "] isAllowDispatch is false");
        }
        if (!allowDispatch) {
            return;
        }
        List<String> sameScreenApps = new ArrayList<>();
        String screenIndex;
        // Apps on the same screen come from one of two sources: the favorites observer when
        // minimizeExecution is set, or otherwise the card's screen index from AppRecommendUtil.
        if (FavoritesCache.minimizeExecution) {
            AppLogger.d("CardChannelHandler", "support OplusFavoritesProvider notifyChange, channelType=" + channelType);
            sameScreenApps = FavoritesObserver.ChannelQuery.getScreenApps(channelType);
            if (FavoritesObserver.ChannelQuery.hasCardScreen(channelType)) {
                screenIndex = FavoritesObserver.breenoScreenIndex;
            } else {
                screenIndex = "";
            }
        } else {
            // A null card code gives an empty screen index. A card code whose screen index is
            // empty leaves sameScreenApps empty and keeps that index.
            String cardName = AppRecommendUtil.getCardCode(channelType);
            if (cardName != null) {
                screenIndex = AppRecommendUtil.getScreenIndex(cardName);
                if (!TextUtils.isEmpty(screenIndex)) {
                    sameScreenApps = AppRecommendUtil.getAppsInScreen(screenIndex);
                } else {
                    AppLogger.i("CardChannelHandler", "[" + channelType + "]not support. the card channel has not been added to the screen.");
                }
            } else {
                screenIndex = "";
            }
        }
        // With recommend mode 0, a screen channel whose card has no screen index gets nothing
        // sent.
        if (DataUtil.getRecommendMode() == 0 && FavoritesObserver.screenChannels.contains(channelType) && TextUtils.isEmpty(screenIndex)) {
            AppLogger.i("CardChannelHandler", "[" + channelType + "]no card, release not send");
            return;
        }
        AppLogger.i("CardChannelHandler", "[" + channelType + "]Apps on same screen, apps=" + sameScreenApps);
        ArrayList<AppInfo> offScreenApps = new ArrayList<>();
        for (AppInfo appInfo : apps) {
            if (!sameScreenApps.contains(appInfo.getPackageName())) {
                offScreenApps.add(appInfo);
            }
        }
        // Fewer than 4 off-screen apps stops the dispatch. For a substitute channel whose
        // substitute intent is active, the intent is withdrawn first: it is removed from the
        // guaranteed manager and re-sorted with operation 1. The flag is cleared so the next
        // successful dispatch adds the intent again.
        if (offScreenApps.size() < 4) {
            AppLogger.i("CardChannelHandler", "[" + channelType + "]Apps are not enough, release not send");
            if (AppRecommendUtil.isSubstituteChannel(channelType) && SubstituteState.substituteActive) {
                long appRecommendIntentId = AppOpushManager.opushInfo.getAppRecommendIntentId();
                PantanalIntent intent = new PantanalIntent(appRecommendIntentId, "DYNAMIC_SUBSTITUTE", 3);
                intent.setOperation(1);
                GuaranteedIntentManager manager = (GuaranteedIntentManager) SubstituteState.managerLazy.getValue();
                if (manager != null) {
                    manager.removeExternalIntent(intent);
                }
                SortAlgorithmManager.getInstance((Context) AppContextHolder.contextLazy.getValue()).sortForIntentChange(intent, null);
                SubstituteState.substituteActive = false;
            }
            return;
        }
        // At most 10 apps go to fillAdApps. commerceApps starts empty and is filled by that call
        // with the channel's commerce ads.
        List<AppInfo> candidateApps = offScreenApps.subList(0, Math.min(10, offScreenApps.size()));
        ArrayList<AppAdInfo> commerceApps = new ArrayList<>();
        HashMap<Integer, List<AppInfo>> mixResults = fillAdApps(channelType, candidateApps, sameScreenApps, commerceApps);
        String mappedType = BreenoShortcutMapping.getMappedType(channelType);
        // For a channel with a mapped type, the installed commerce ads are stored in
        // CardCache.extraMap as AppInfo under that type, replacing any earlier value.
        if (mappedType != null) {
            ArrayList<String> installedPackages = AppRecommendUtil.getInstalledPackageList();
            ConcurrentHashMap extraMap = CardCache.extraMap;
            ArrayList<AppAdInfo> installedAds = new ArrayList<>();
            for (AppAdInfo adInfo : commerceApps) {
                if (installedPackages.contains(adInfo.getPackageName())) {
                    installedAds.add(adInfo);
                }
            }
            ArrayList<AppInfo> convertedApps = new ArrayList<>(installedAds.size());
            for (AppAdInfo adInfo : installedAds) {
                convertedApps.add(adInfo.convertToAppInfo());
            }
            extraMap.put(mappedType, convertedApps);
        }
        // The live list is the entry for the sort algorithm read at the start of dispatch, or an
        // empty list if fillAdApps made none for it.
        List<AppInfo> actualApps = mixResults.getOrDefault(opushInfo.getCommerceSortAlgorithm(), Collections.emptyList());
        try {
            AppAdInfo adFor1x2Card;
            // The first ad for card 1032 is kept only when AdCardUtils allows it to be shown, and
            // its package is then taken out of the live list. In every other case saveAd1x2Card
            // receives null. An exception skips the save and leaves actualApps as it stood.
            if (CommonUtils.isSupport1x2AdCard(channelType)) {
                List<AppAdInfo> cardAds = AdvertisementManager.getCommerceAppsByCardName(1032, channelType);
                adFor1x2Card = cardAds.isEmpty() ? null : cardAds.get(0);
                if (adFor1x2Card == null) {
                    AppLogger.i("Card1x2AdProcess", "[" + channelType + "] process 1x2 ad card , adv is null");
                    adFor1x2Card = null;
                } else {
                    AppLogger.i("Card1x2AdProcess", "[" + channelType + "] process 1x2 ad card , packageName=" + adFor1x2Card.getPackageName());
                    if (AdCardUtils.shouldDisplay1x2AdCard(apps, actualApps, channelType, adFor1x2Card.getPackageName())) {
                        actualApps = AdCardUtils.removeAppIfIn1x2Card(channelType, adFor1x2Card.getPackageName(), actualApps);
                    } else {
                        adFor1x2Card = null;
                    }
                }
            } else {
                adFor1x2Card = null;
            }
            AdCardUtils.saveAd1x2Card(channelType, adFor1x2Card);
        } catch (Throwable e) {
            AppLogger.e("Card1x2AdProcess", "[" + channelType + "] process 1x2 ad card , exception:" + e);
        }
        boolean shouldProcessPriority;
        // Promote and demote rules run only when appSugPriorityRF is 1, the channel has a topN
        // entry, the RF list exists and isEligible accepts the list.
        if (opushInfo.getAppSugPriorityRF() == 1) {
            AppLogger.w("AppPriorityProcess", "shouldProcess appSugPriorityRF = SWITCH_ON");
            shouldProcessPriority = true;
        } else {
            shouldProcessPriority = false;
        }
        if (shouldProcessPriority) {
            Integer topN = AppPriorityProcessor.topNMap.get(channelType);
            if (topN != null) {
                int topNValue = topN;
                List<RFItem> appSugPriorityRFList = opushInfo.getAppSugPriorityRFList();
                if (appSugPriorityRFList != null) {
                    AppLogger.d("AppPriorityProcess", "process priorityRFList = " + appSugPriorityRFList);
                    if (AppPriorityProcessor.isEligible(topNValue, actualApps)) {
                        // Working on a copy keeps the list stored in mixResults unchanged. From
                        // here on, actualApps and reorderedApps are the same list.
                        ArrayList<AppInfo> reorderedApps = new ArrayList<>(actualApps);
                        actualApps = reorderedApps;
                        // Present packages are taken once, before any demotion.
                        Map<String, Integer> demoteIndexes = new LinkedHashMap<>();
                        int position = 0;
                        for (AppInfo appInfo : reorderedApps) {
                            int nextPosition = position + 1;
                            if (position < 0) {
                                ListFactory.throwIndexOverflow();
                                throw null;
                            }
                            demoteIndexes.put(appInfo.getPackageName(), position);
                            position = nextPosition;
                        }
                        for (RFItem item : appSugPriorityRFList) {
                            if (item.getRfType() == 2) {
                                Integer appIndex = demoteIndexes.get(item.getPackageName());
                                if (appIndex != null) {
                                    // The index is looked up again in the current list because
                                    // earlier demotions have moved apps. For example, with topN 3
                                    // and A, B, C, D, E, demoting B (index 1, mode 0, probability
                                    // matched) marks it 2 and moves it to the end, giving A, C, D,
                                    // E, B.
                                    int index = reorderedApps.stream().map(AppInfo::getPackageName).collect(Collectors.toList()).indexOf(item.getPackageName());
                                    AppLogger.d("AppPriorityProcess", "processDemote index = " + index + ", topN = " + topNValue);
                                    if (index < topNValue) {
                                        if (AppPriorityProcessor.matchProbability(item.getRfProbability())) {
                                            AppInfo appInfo = reorderedApps.get(index);
                                            if (appInfo.getMode() == 0) {
                                                AppLogger.d("AppPriorityProcess", "processDemote removeAt index = " + index);
                                                appInfo.setProbability(2);
                                                reorderedApps.add(reorderedApps.remove(index));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Eligibility is checked again on the list after demotion. The position
                        // snapshot below is taken after the demotions and is not refreshed after
                        // swaps.
                        if (AppPriorityProcessor.isEligible(topNValue, actualApps)) {
                            Map<String, Integer> promoteIndexes = new LinkedHashMap<>();
                            int promotePosition = 0;
                            for (AppInfo appInfo : reorderedApps) {
                                int nextPosition = promotePosition + 1;
                                if (promotePosition < 0) {
                                    ListFactory.throwIndexOverflow();
                                    throw null;
                                }
                                promoteIndexes.put(appInfo.getPackageName(), promotePosition);
                                promotePosition = nextPosition;
                            }
                            for (RFItem item : appSugPriorityRFList) {
                                if (item.getRfType() == 1) {
                                    Integer appIndex = promoteIndexes.get(item.getPackageName());
                                    if (appIndex != null) {
                                        int index = appIndex;
                                        AppLogger.d("AppPriorityProcess", "processPromote index = " + index + ", topN = " + topNValue);
                                        // Only apps outside the top N are promoted. The scan runs
                                        // from slot topN - 1 down to 0 and swaps with the first
                                        // app that has mode 0 and probability 0; the promoted app
                                        // is then marked 1. In the example, promoting E at index 3
                                        // checks D at slot 2 first, and if D qualifies the list
                                        // becomes A, C, E, D, B.
                                        if (index >= topNValue) {
                                            if (AppPriorityProcessor.matchProbability(item.getRfProbability())) {
                                                for (int i = topNValue - 1; -1 < i; i--) {
                                                    AppInfo appInfo = reorderedApps.get(i);
                                                    AppLogger.d("AppPriorityProcess", "processPromote i = " + i + ", index = " + index);
                                                    // A slot already holding a promoted app (probability
                                                    // 1) or a demoted one (probability 2) is never
                                                    // swapped out.
                                                    if (appInfo.getMode() == 0 && appInfo.getProbability() == 0) {
                                                        Collections.swap(actualApps, index, i);
                                                        reorderedApps.get(i).setProbability(1);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A fresh UUID without dashes, in lower case, gives 32 hex characters per dispatch.
        String uuid = UUID.randomUUID().toString();
        String compactUuid = uuid.replace("-", "");
        Locale locale = Locale.getDefault();
        this.traceId = compactUuid.toLowerCase(locale);
        int commerceType = AppOpushManager.opushInfo.getCommerceType();
        String nullText = "null";
        String responseId;
        // A response id is looked up only when commerce is on and commerce ads are enabled. It
        // comes from the request statistics of the ad position whose mode equals the commerce
        // type.
        if (commerceType != 0) {
            AppOpushInfo adOpushInfo = AppOpushManager.opushInfo;
            responseId = null;
            try {
                if (adOpushInfo.getCommerceType() != 0) {
                    if (AdvertisementBlockManager.isCommerceAdEnabled()) {
                        String advId = null;
                        String adMappedType = BreenoShortcutMapping.getMappedType(channelType);
                        if (adMappedType != null) {
                            List<AdvertisementPosition.AdvertisementPositionId> positions =
                                    (List<AdvertisementPosition.AdvertisementPositionId>) AdvertisementInfoManager.adCache.get(adMappedType);
                            if (positions != null) {
                                AdvertisementPosition.AdvertisementPositionId matchedPosition = null;
                                for (AdvertisementPosition.AdvertisementPositionId positionId : positions) {
                                    Integer mode = positionId.getMode();
                                    if (mode != null && mode.intValue() == adOpushInfo.getCommerceType()) {
                                        matchedPosition = positionId;
                                        break;
                                    }
                                }
                                if (matchedPosition == null) {
                                    // Having no matching position throws here, and the catch below
                                    // turns that into a warning. Any missing piece leaves the
                                    // literal string "null".
                                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                                }
                                advId = matchedPosition.getAdvId();
                            } else {
                                advId = null;
                            }
                        }
                        if (advId != null) {
                            AppRequestStatic requestStatic = (AppRequestStatic) AdvertisementInfoManager.requestStatics.get(advId);
                            if (requestStatic != null) {
                                responseId = requestStatic.getResponseId();
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                AppLogger.w("AdvertisementManager", "getAdResponseId failed, commerceType = " + adOpushInfo.getCommerceType());
            }
            if (responseId == null) {
                responseId = "null";
            }
        } else {
            responseId = "null";
        }
        String currentTraceId = this.traceId;
        // The message trace id is responseId-traceId, so it starts with "null-" followed by the
        // 32-character id when there is no ad response.
        String messageTraceId = String.format("%s-%s", responseId, currentTraceId != null ? currentTraceId : nullText);
        // Statistics are uploaded only for breeno-launcher. allResults holds every algorithm's
        // list, with the live entry replaced by the final actualApps so the 1x2 and priority
        // changes are reported.
        if ("breeno-launcher".equals(channelType)) {
            Integer sortAlgorithm = opushInfo.getCommerceSortAlgorithm();
            Map<Integer, List<AppInfo>> allResults;
            if (mixResults.isEmpty()) {
                allResults = Collections.singletonMap(sortAlgorithm, actualApps);
            } else {
                LinkedHashMap<Integer, List<AppInfo>> mergedResults = new LinkedHashMap<>(mixResults);
                mergedResults.put(sortAlgorithm, actualApps);
                allResults = mergedResults;
            }
            AppRecommendStatistic.AppCommendStatisticData data = new AppRecommendStatistic.AppCommendStatisticData(messageTraceId);
            AppOpushInfo statisticOpushInfo = AppOpushManager.opushInfo;
            // The origin list is capped at 20 apps, and the A/B contrast list below at its first
            // 4.
            data.setOrigin(originApps.subList(0, Math.min(20, originApps.size())));
            data.setCommerce(commerceApps);
            data.setActual(allResults.getOrDefault(statisticOpushInfo.getCommerceSortAlgorithm(), null));
            // Card kind 1 reports shortcut entries and kind 3 reports 1x2 ad entries; other kinds
            // report neither. If both were set, the ad card list would be reported and the
            // shortcuts would not.
            Pair cardPair = (Pair) CardCache.channelCards.get(CardCache.normalizeChannel(channelType));
            if (cardPair != null) {
                int cardKind = ((Number) cardPair.getFirst()).intValue();
                Iterable cardItems = (List) cardPair.getSecond();
                if (cardKind != 1) {
                    if (cardKind == 3) {
                        ArrayList<AppAdInfo> adCards = new ArrayList<>();
                        for (Object item : cardItems) {
                            if (item instanceof AppAdInfo) {
                                adCards.add((AppAdInfo) item);
                            }
                        }
                        data.setAdCard1x2(adCards);
                    }
                } else {
                    ArrayList<AppShortcutInfo> shortcuts = new ArrayList<>();
                    for (Object item : cardItems) {
                        if (item instanceof AppShortcutInfo) {
                            shortcuts.add((AppShortcutInfo) item);
                        }
                    }
                    data.setShortcut(shortcuts);
                }
            }
            // A contrast list is reported only when the A/B algorithm is set and differs from the
            // live one.
            if (statisticOpushInfo.getCommerceAbTestType() != 0
                    && statisticOpushInfo.getCommerceAbTestType() != statisticOpushInfo.getCommerceSortAlgorithm()) {
                List<AppInfo> contrastApps = allResults.get(statisticOpushInfo.getCommerceAbTestType());
                if (contrastApps != null) {
                    data.setActualContrast(contrastApps.subList(0, Math.min(4, contrastApps.size())));
                }
            }
            data.setCardType(channelType);
            data.setScreenIndex(screenIndex);
            HashMap statistics = new HashMap<>();
            List<AppInfo> origin = data.getOrigin();
            if (origin != null) {
                statistics.put("origin", AppRecommendStatistic.buildStatisticsJson(origin, null, null, null, "origin"));
            }
            List<AppInfo> actual = data.getActual();
            if (actual != null) {
                statistics.put("actual", AppRecommendStatistic.buildStatisticsJson(actual, null, null, null, "actual"));
            }
            List<AppInfo> actualContrast = data.getActualContrast();
            if (actualContrast != null) {
                statistics.put("actualContrast", AppRecommendStatistic.buildStatisticsJson(actualContrast, null, null, null, "actualContrast"));
            }
            List<AppAdInfo> commerce = data.getCommerce();
            if (commerce != null) {
                statistics.put("commerce", AppRecommendStatistic.buildStatisticsJson(null, commerce, null, null, "commerce"));
            }
            if (data.getAdCard1x2() != null) {
                statistics.put("ad1x2Apps", AppRecommendStatistic.buildStatisticsJson(null, null, null, data.getAdCard1x2(), "ad1x2Apps"));
            } else if (data.getShortcut() != null) {
                statistics.put("shortcut", AppRecommendStatistic.buildStatisticsJson(null, null, data.getShortcut(), null, "shortcut"));
            }
            statistics.put("timestamp", String.valueOf(System.currentTimeMillis()));
            String dataScreenIndex = data.getScreenIndex();
            if (dataScreenIndex != null) {
                statistics.put("cardPosition", dataScreenIndex);
            }
            statistics.put("traceId", data.getTraceId());
            // Source, target, width and height are derived from the card type name.
            // breeno-launcher has no "x", so width and height default to 2 and the code is 1<<8 |
            // 2<<6 | 2<<3 | 2 = 402.
            String cardType = data.getCardType();
            int source = cardType.contains("launcher") ? 1
                    : cardType.contains("assistant") ? 2 : 128;
            int target = cardType.contains("breeno") ? 2
                    : cardType.contains("subscription") ? 1 : 0;
            int xIndex = cardType.indexOf("x");
            int width;
            int height;
            if (xIndex > 0) {
                String widthText = cardType.substring(xIndex - 1, xIndex);
                width = Integer.parseInt(widthText);
                String heightText = cardType.substring(xIndex + 1, xIndex + 2);
                height = Integer.parseInt(heightText);
            } else {
                height = 2;
                width = 2;
            }
            // Packed as source(8+) | target(6..7) | width(3..5) | height(0..2)
            int cardTypeCode = source << 8 | target << 6 | width << 3 | height;
            String binaryText = Integer.toString(cardTypeCode, 2);
            // The binary digit string is read back as a decimal int only so that %016d can
            // left-pad it to 16 digits; 402 is logged as 0000000110010010.
            String paddedBinary = String.format("%016d", Integer.parseInt(binaryText));
            AppLogger.d("AppRecommendStatistic", "handelCardType upload " + cardType + "=0B" + paddedBinary);
            statistics.put("cardType", String.valueOf(cardTypeCode));
            AppLogger.d("MetisStatistics", "uploadMetisAppCommendData enter " + statistics);
            AtomAgentConfig.upload(SdpApplication.instance, "10750102", "metis_app_recommend", statistics);
        }
        AppLogger.i("CardChannelHandler", "[" + channelType + "]SEND_APP_MESSAGE: comerceAlg="
                + AppOpushManager.opushInfo.getCommerceSortAlgorithm() + " " + actualApps + ", traceId: " + messageTraceId);
        // A substitute channel adds its substitute intent only once. The live list and trace id
        // become the intent parameters, an operation-0 change goes to the sort manager, and the
        // intent is added to the guaranteed manager. The flag then stops repeat additions until a
        // short list clears it.
        if (AppRecommendUtil.isSubstituteChannel(channelType) && !SubstituteState.substituteActive) {
            long appRecommendIntentId = AppOpushManager.opushInfo.getAppRecommendIntentId();
            PantanalIntent intent = new PantanalIntent(appRecommendIntentId, "DYNAMIC_SUBSTITUTE", 3);
            RecommendMessageInfo emptyMessage = new RecommendMessageInfo("", "1/1", "");
            new Gson().toJson(emptyMessage);
            String.valueOf(System.currentTimeMillis());
            AppRecommendMsgInfo msgInfo = new AppRecommendMsgInfo(actualApps);
            msgInfo.setTraceId(messageTraceId);
            GsonBuilder jsonBuilder = new GsonBuilder();
            // jsonBuilder.serializeNulls = false; (GsonBuilder's default)
            String json = jsonBuilder.create().toJson(msgInfo);
            intent.setParamsFromService(json);
            PantanalIntent changeIntent = new PantanalIntent(appRecommendIntentId, "DYNAMIC_SUBSTITUTE", 0);
            changeIntent.setOperation(0);
            changeIntent.setParamsFromService(intent.getParamsFromService());
            SortAlgorithmManager.getInstance((Context) AppContextHolder.contextLazy.getValue()).sortForIntentChange(changeIntent, null);
            GuaranteedIntentManager manager = (GuaranteedIntentManager) SubstituteState.managerLazy.getValue();
            if (manager != null) {
                manager.addExternalIntent(intent);
            }
            SubstituteState.substituteActive = true;
        }
        // Sending, caching and notification happen in this order on every dispatch that reaches
        // here, even when actualApps is empty.
        sendAppMessages(channelHandler, actualApps, messageTraceId);
        // The cached cards carry the same trace id as the messages just sent.
        CardCache.putCards(channelType, messageTraceId, actualApps);
        AppRecommendProviderUtil.notifyChannelChanged(channelType);
    }
}
