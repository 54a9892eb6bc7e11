package com.oplus.sdp.experiment;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.datacollector.UserCardInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Pairs the user's card events with the intents they were shown for, for the DT experiment report.
 */
public final class DTExperimentStatsUtil {
    private DTExperimentStatsUtil() {
    }

    /**
     * One single-entry map (intent to card) per card whose service id matches an intent's, in
     * card order; a card with no matching intent is left out. Null lists give an empty result.
     */
    public static List<Map<PantanalIntent, UserCardInfo>> matchIntentsWithCards(List<UserCardInfo> cards, List<PantanalIntent> intents) {
        List<Map<PantanalIntent, UserCardInfo>> result = new ArrayList<>();
        if (cards == null || intents == null) {
            return result;
        }
        for (UserCardInfo card : cards) {
            for (PantanalIntent intent : intents) {
                if (card.serviceId != null && Objects.equals(card.serviceId, intent.getServiceId())) {
                    result.add(Collections.singletonMap(intent, card));
                    break;
                }
            }
        }
        return result;
    }
}
