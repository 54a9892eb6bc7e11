/*
 * Computes the 1*2 query card show rate from push configuration, keeps it in showRate and in
 * AiCardSettingWriter.settingsCache, and writes the cache when the value changed. Nothing happens
 * unless the query switch is 1. Before any settings write has happened the configured rate is used
 * as is. After that, the rate is scaled by the speech assistant card's seven-day click-to-show
 * ratio. The day-change task recomputes once at least seven day indices have passed since the last
 * run.
 */
package com.oplus.sdp.recommendcard;

import com.oplus.apprecommend.cardEventProcessor.DailyCardEventCounter;
import com.oplus.apprecommend.config.opush.AppOpushInfo;
import com.oplus.apprecommend.utils.AppRecommendUtil;
import com.oplus.sdp.appopush.AppOpushManager;
import com.oplus.sdp.cardevent.CardEventCounters;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.statistics.DaysChangeListener;

import java.text.DecimalFormat;
import java.time.LocalDate;

public final class CtrProbabilityCalculator {
    /**
     * Day index of the last computeShowRate run that passed the switch check; it starts at 0.
     */
    public static int lastQueryDay;
    public static float showRate;
    public static final DaysChangeListener showRateRefreshTask = new DaysChangeListener() {
        @Override
        public final void onDaysChanged() {
            int todayIndex = AppRecommendUtil.getTodayIndex();
            if (todayIndex - lastQueryDay >= 7) {
                computeShowRate();
            }
        }
    };

    public static void computeShowRate() {
        if (AppOpushManager.opushInfo.getAppRecommendQuerySwitch() == 1) {
            // Stays 0 if the speech assistant is not among the launcher packages, or if rounding
            // below fails.
            float showRateTmp = 0.0f;
            if (AppRecommendUtil.getLauncherPackages().contains("com.heytap.speechassist")) {
                if (!AiCardSettingWriter.settingsUpdated) {
                    showRateTmp = AppOpushManager.opushInfo.getAppRecommendQueryShowRate();
                } else {
                    LocalDate endDate = LocalDate.now();
                    int clickSum = 0;
                    // Covers today and the six previous days, with keys built from LocalDate ISO
                    // strings; only counters flagged as showing the assistant card count.
                    for (int i = 0; i < 7; i++) {
                        String dateTime = endDate.minusDays(i).toString();
                        String key = CardEventCounters.buildKey("com.heytap.speechassist", dateTime, null);
                        DailyCardEventCounter dailyCardEventCounter = (DailyCardEventCounter) CardEventCounters.dailyCounters.get(key);
                        if (dailyCardEventCounter != null && dailyCardEventCounter.getShowAssistCard()) {
                            clickSum += dailyCardEventCounter.getCount();
                        }
                    }

                    LocalDate endDate2 = LocalDate.now();
                    int showSum = 0;
                    for (int i = 0; i < 7; i++) {
                        String dateTime = endDate2.minusDays(i).toString();
                        String key = CardEventCounters.buildKey("com.heytap.speechassist", dateTime, null);
                        DailyCardEventCounter dailyCardEventCounter = (DailyCardEventCounter) CardEventCounters.cardShowCounters.get(key);
                        if (dailyCardEventCounter != null && dailyCardEventCounter.getShowAssistCard()) {
                            showSum += dailyCardEventCounter.getCount();
                        }
                    }

                    // Clicks divided by shows, or 0 when nothing was shown. For example, 3 clicks
                    // over 20 shows gives 0.15; with clickMax 0.2, clickMin 0.1 and a configured
                    // rate of 50, the middle branch yields 25.
                    float assistCardShowRate = showSum == 0 ? 0.0f : ((float) clickSum / (float) showSum);
                    AppOpushInfo opushInfo = AppOpushManager.opushInfo;
                    float computedRate;
                    if (assistCardShowRate >= opushInfo.getAppRecommendQueryClickMax()) {
                        computedRate = opushInfo.getAppRecommendQueryShowRate();
                    } else if (assistCardShowRate >= opushInfo.getAppRecommendQueryClickMin()) {
                        computedRate = opushInfo.getAppRecommendQueryShowRate() / 2.0f;
                    } else {
                        computedRate = opushInfo.getAppRecommendQueryShowRate() / 4.0f;
                    }
                    try {
                        // Rounds to one decimal at most: 12.5 stays 12.5, and 6.25 becomes 6.2
                        // under DecimalFormat's default half-even rounding.
                        String roundedRate = new DecimalFormat("#.#").format(computedRate);
                        showRateTmp = Float.parseFloat(roundedRate);
                    } catch (Exception e) {
                        Logger2.error("ProbabilityCalculation", CryptoHelper.concatException("computeCtrProbability e = ", e));
                    }
                }
            }

            lastQueryDay = AppRecommendUtil.getTodayIndex();
            showRate = showRateTmp;
            Logger2.info("ProbabilityCalculation", "set XiaoBuQuery rate " + showRate);
            float newRate = showRate;
            // replace only changes an existing key. If the key is absent, nothing is stored,
            // previous is null, and the cache is still written. The write is skipped only when the
            // stored rate already equals the new one.
            Float previous = AiCardSettingWriter.settingsCache.replace("aicard_1*2_showrate", showRate);
            boolean unchanged = previous != null && previous.floatValue() == newRate;
            if (unchanged) {
                return;
            }
            AiCardSettingWriter.writeAiCardStatus();
        }
    }

}
