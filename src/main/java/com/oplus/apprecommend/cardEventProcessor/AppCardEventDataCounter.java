package com.oplus.apprecommend.cardEventProcessor;

import com.oplus.apprecommend.utils.App;
import com.oplus.sdp.cardevent.Card1x2UserData;
import com.oplus.sdp.cardevent.CardEventCounters;
import com.oplus.sdp.cardevent.CardLoadCallback;
import com.oplus.sdp.crypto.Logger2;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/**
 * Counts card exposures (event 4) and clicks (event 8) per package and day into CardEventCounters:
 * clicks in dailyCounters, exposures in cardShowCounters, both under the key package_date, and the
 * 1x2 card's own clicks and shows in daily1x2Counters. A click on an app from an ad source
 * (apiSource above 0) also adds to advCount, the figure the commerce click cap reads.
 */
public final class AppCardEventDataCounter implements CardLoadCallback {
    public static final AppCardEventDataCounter INSTANCE = new AppCardEventDataCounter();

    @Override
    public final synchronized void onCardsLoaded(int event, List<App> apps, boolean showAssistCard, Card1x2UserData userData) {
        if (event != 4 && event != 8) {
            return;
        }
        Map<String, DailyCardEventCounter> counters = event == 8 ? CardEventCounters.dailyCounters : CardEventCounters.cardShowCounters;
        String today = LocalDate.now().toString();
        if (apps != null) {
            for (App app : apps) {
                if (app == null || app.getPackageName() == null) {
                    continue;
                }
                String packageName = app.getPackageName();
                DailyCardEventCounter counter = counters.computeIfAbsent(CardEventCounters.buildKey(packageName, today, null),
                        key -> new DailyCardEventCounter(packageName, today, 0, 0, showAssistCard));
                counter.setCount(counter.getCount() + 1);
                if (app.getApiSource() > 0) {
                    counter.setAdvCount(counter.getAdvCount() + 1);
                }
            }
        }
        if (userData != null) {
            Daily1x2CardEventCounter counter = CardEventCounters.getOrCreateCounter(userData);
            if (event == 8) {
                counter.setCardClickCount(counter.getCardClickCount() + 1);
            } else {
                counter.setCardShowCount(counter.getCardShowCount() + 1);
            }
        }
        Logger2.debug("AppCardEventDataCounter", "event " + event + " click:" + CardEventCounters.dailyCounters.values()
                + " expose:" + CardEventCounters.cardShowCounters.values() + " 1x2:" + CardEventCounters.daily1x2Counters.values());
    }
}
