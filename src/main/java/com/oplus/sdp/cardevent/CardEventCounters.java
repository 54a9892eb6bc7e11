/*
 * Process-wide daily counters for card events, held in static concurrent maps whose keys embed an
 * ISO date from LocalDate.now(). getOrCreateCounter lazily adds a 1x2 counter under today's
 * package and type key, countTodayCardShows sums today's 1x2 entries, and countTodayAdvCount sums
 * today's entries in dailyCounters. Because keys embed the date, a new day starts fresh counters;
 * nothing in this class removes older entries.
 */
package com.oplus.sdp.cardevent;

import com.oplus.apprecommend.cardEventProcessor.Daily1x2CardEventCounter;
import com.oplus.apprecommend.cardEventProcessor.DailyCardEventCounter;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class CardEventCounters {
    /**
     * countTodayAdvCount picks entries whose key contains today's date string, so keys in this map
     * are expected to embed the date.
     */
    public static final ConcurrentHashMap<String, DailyCardEventCounter> dailyCounters = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, DailyCardEventCounter> cardShowCounters = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, Daily1x2CardEventCounter> daily1x2Counters = new ConcurrentHashMap<>();
    public static long resetTime = 0L;
    public static final CardEventCounters instance = new CardEventCounters();

    // Prefixes the date with the type and/or package name when present
    public static String buildKey(String packageName, String date, Integer type) {
        // Falls back to the bare date when both are null. Example with date d: type 2 and package
        // "p" give "2_p_d", type only gives "2_d", package only gives "p_d".
        String key = date;
        if (type != null && packageName != null) {
            key = type + "_" + packageName + "_" + date;
        } else if (type != null) {
            key = type + "_" + date;
        } else if (packageName != null) {
            key = packageName + "_" + date;
        }
        return key;
    }

    public static int countTodayCardShows() {
        String today = LocalDate.now().toString();
        Intrinsics.checkNotNullExpressionValue(today, "toString(...)");
        Collection values = daily1x2Counters.values();
        Iterable iterable = (Iterable) values;
        ArrayList destination = new ArrayList();
        for (Object element : iterable) {
            Daily1x2CardEventCounter counter = (Daily1x2CardEventCounter) element;
            // Keeps counters dated today with type equal to 3, then the next loop sums their card
            // show counts; the result is 0 when none match. The date is read from the counter
            // itself, not from its key.
            boolean match = Intrinsics.areEqual(counter.getDate(), today) && counter.getType() == 3;
            if (match) {
                destination.add(element);
            }
        }
        Iterable iterable2 = (Iterable) destination;
        int totalCount = 0;
        for (Object element : iterable2) {
            Daily1x2CardEventCounter counter = (Daily1x2CardEventCounter) element;
            totalCount += counter.getCardShowCount();
        }
        return totalCount;
    }

    public static Daily1x2CardEventCounter getOrCreateCounter(Card1x2UserData data) {
        String date = LocalDate.now().toString();
        Intrinsics.checkNotNullExpressionValue(date, "toString(...)");
        // data.type is autoboxed to a non-null Integer, so the type branch of buildKey always
        // applies, even for type 0; for type 2 and package "p" the key is "2_p_" followed by
        // today's date.
        String key = buildKey(data.packageName, date, data.type);
        ConcurrentHashMap<String, Daily1x2CardEventCounter> map = daily1x2Counters;
        Object value = map.get(key);
        // On a miss, a counter with both trailing constructor counts at 0 is stored and returned,
        // so later calls on the same day get that same object.
        if (value == null) {
            String packageName = data.packageName;
            int typeValue = data.type;
            Daily1x2CardEventCounter newObj = new Daily1x2CardEventCounter(packageName, date, typeValue, 0, 0);
            map.put(key, newObj);
            return newObj;
        }
        return (Daily1x2CardEventCounter) value;
    }

    /**
     * Adds adv counts of entries selected by StringsKt.contains on their key and today's date, skipping those
     * that show the assist card.
     */
    public static int countTodayAdvCount(CardEventCounters counters) {
        String today = LocalDate.now().toString();
        Intrinsics.checkNotNullExpressionValue(today, "toString(...)");
        int total = 0;
        Set entries = dailyCounters.entrySet();
        Iterator iterator = entries.iterator();
        while (iterator.hasNext()) {
            Object entry = iterator.next();
            Map.Entry mapEntry = (Map.Entry) entry;
            String key = (String) mapEntry.getKey();
            DailyCardEventCounter value = (DailyCardEventCounter) mapEntry.getValue();
            // Case-sensitive substring match, so the date may sit anywhere in the key: with today
            // as d, key "2_p_d" matches and its adv count is added unless it shows the assist
            // card.
            boolean starts = StringsKt.contains(key, today, false);
            if (starts && !value.getShowAssistCard()) {
                total += value.getAdvCount();
            }
        }
        return total;
    }
}
