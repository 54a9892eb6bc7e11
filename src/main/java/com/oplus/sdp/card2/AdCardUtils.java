/*
 * Chooses, caches and gates the 1x2 card for a channel. saveAd1x2Card reads the switches in
 * AppOpushManager.opushInfo and the shared ShortCutProcessor instance. It then stores an ad card,
 * stores a shortcut card, or drops the channel's entry in the shared CardCache.channelCards map.
 * shouldDisplay1x2AdCard decides whether an ad card may be shown for a package, and
 * removeAppIfIn1x2Card returns an app list without that package. The three methods are static and
 * keep no state of their own, so callers decide the order they run in.
 */
package com.oplus.sdp.card2;

import com.oplus.apprecommend.config.opush.AppOpushInfo;
import com.oplus.apprecommend.datacollector.app.AppInfo;
import com.oplus.apprecommend.utils.AppAdInfo;
import com.oplus.apprecommend.utils.AppShortcutInfo;
import com.oplus.apprecommend.utils.CardData;
import com.oplus.sdp.appopush.AppOpushManager;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.cardcache.CardCache;
import com.oplus.sdp.cardcache.CommonUtils;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.shortcut.ShortCutProcessor;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class AdCardUtils {
    /**
     * Builds a new list of the elements whose package name differs from packageName and leaves the
     * input list unchanged; for example, [a, b, a] with packageName a gives [b]. Every element
     * must be an AppInfo, or the cast throws ClassCastException. The removal is logged before
     * filtering, even when nothing matches, and an empty input gives an empty list.
     */
    public static final ArrayList removeAppIfIn1x2Card(String channel,
            String packageName, List list) {
        Logger2.info("Card1x2AdProcess",
                "removeAppIfIn1x2Card [" + channel + "] apps removed " + packageName
                        + " because 1*2card contains it");
        ArrayList arrayList = new ArrayList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            // Intrinsics.areEqual is null-safe, so an app with a null package name is dropped when
            // packageName is also null.
            if (!Intrinsics.areEqual(((AppInfo) next).getPackageName(), packageName)) {
                arrayList.add(next);
            }
        }
        return arrayList;
    }

    public static final void saveAd1x2Card(String channel, AppAdInfo appAdInfo) {
        // Only the two breeno channels are handled; any other channel returns without touching the
        // cache.
        if (Intrinsics.areEqual(channel, "breeno-launcher") || Intrinsics.areEqual(channel,
                "breeno-assistant")) {
            AppOpushInfo appOpushInfo = AppOpushManager.opushInfo;
            // The ad card wins only when the commerce switch equals 1 and an ad is given; a switch
            // of 1 with a null ad falls through to the shortcut check.
            if (appOpushInfo.getCommerceAd1x2AdCardSwitch() != 1 || appAdInfo == null) {
                Lazy<ShortCutProcessor> lazy = ShortCutProcessor.instanceLazy;
                List<AppShortcutInfo> appShortcutInfoList = ShortCutProcessor.Companion.getInstance().shortcuts;
                // The shortcut card needs getAppSugShortCutSwitch equal to 1 and a non-empty
                // shortcut list.
                if (appOpushInfo.getAppSugShortCutSwitch() != 1 || appShortcutInfoList.isEmpty()) {
                    // Neither an ad card nor a shortcut card applies: drop this channel's cached card.
                    CardCache.channelCards.remove(channel);
                    return;
                }
                Logger2.debug("Card1x2AdProcess", "save 1x2Card data, type=shortcut");
                List<AppShortcutInfo> shortcutList = ShortCutProcessor.Companion.getInstance().shortcuts;
                String headText = ShortCutProcessor.Companion.getInstance().headText;

                // The CardData only tests that headText is non-null; when it is null the method
                // returns, and any card already cached for the channel stays in place.
                CardData cardData = headText != null && !shortcutList.isEmpty() ? new CardData(headText,
                        shortcutList, null) : null;

                if (cardData == null) {
                    return;
                }
                // Stores the shortcut list that was read first, with type 1.
                CardCache.putChannelCards(channel,
                        appShortcutInfoList, 1);
                return;
            }
            Logger2.debug("Card1x2AdProcess", "save 1x2Card data, type=ad1x2");
            ConcurrentHashMap cardMap = CardCache.channelCards;
            // Wraps the single ad in a list and stores it with type 3.
            CardCache.putChannelCards(channel,
                ListFactory.of(appAdInfo), 3);
        }
    }

    /**
     * Returns true only when packageName is among the first 10 entries of arrayList, no entry of
     * list with that package has a non-zero app type, and the daily click limit for the package is
     * not reached. For example, a package at index 12 of arrayList gives false, and so does a
     * match in list whose getAppType() is 2.
     */
    public static final boolean shouldDisplay1x2AdCard(ArrayList arrayList, List list,
            String channel, String packageName) {
        boolean isAd;
        // Only the first 10 origin apps are considered.
        List originAdPool = CollectionsKt.take(arrayList, 10);

        boolean containsInOriginApps;
        boolean containsAdInApps;
        boolean hasReachedClickLimit;
        boolean shouldDisplay;

        if (originAdPool.isEmpty()) {
            containsInOriginApps = false;
        } else {
            containsInOriginApps = false;
            Iterator iterator = originAdPool.iterator();

            while (iterator.hasNext()) {
                if (Intrinsics.areEqual(((AppInfo) iterator.next()).getPackageName(), packageName)) {
                    containsInOriginApps = true;
                    break;
                }
            }
        }

        if (list.isEmpty()) {
            containsAdInApps = false;
        } else {
            containsAdInApps = false;
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                AppInfo appInfo = (AppInfo) iterator.next();
                if (Intrinsics.areEqual(appInfo.getPackageName(), packageName)) {
                    // Entries with app type 0 are not counted, so the package may appear in list
                    // as type 0 without blocking the card.
                    if (appInfo.getAppType() == 0) {
                        isAd = false;
                    } else {
                        isAd = true;
                    }
                    if (isAd) {
                        containsAdInApps = true;
                        break;
                    }
                }
            }
        }

        // Queried on every call, even when the outcome is already false, so the log line always
        // has all three inputs.
        hasReachedClickLimit = CommonUtils.isDailyCardClickLimitReached(packageName);

        if (!containsInOriginApps || containsAdInApps || hasReachedClickLimit) {
            shouldDisplay = false;
        } else {
            shouldDisplay = true;
        }

        StringBuilder sb = new StringBuilder("shouldDisplay1x2AdCard [");
        sb.append(channel);
        sb.append("] packageName=");
        sb.append(packageName);
        sb.append(", containsInOriginApps=");
        sb.append(containsInOriginApps);
        sb.append(", containsAdInApps=");
        sb.append(containsAdInApps);
        sb.append(", hasReachedClickLimit=");
        sb.append(hasReachedClickLimit);
        sb.append(", shouldDisplay=");
        sb.append(shouldDisplay);

        Logger2.debug("Card1x2AdProcess", sb.toString());
        return shouldDisplay;
    }
}
