package com.oplus.sdp.apprecommend2;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.sdp.sellmode.SellModeV34Manager;

import java.util.List;

/**
 * Sell mode check before intents are sent: the list matches a group when every intent is one of
 * the sell mode state intents and all of them belong to the same state.
 */
public final class GroupMatchUtil {
    private GroupMatchUtil() {
    }

    public static boolean matchGroup(List<PantanalIntent> intents) {
        if (intents == null || intents.isEmpty()) {
            return false;
        }
        String group = null;
        for (PantanalIntent intent : intents) {
            String state = SellModeV34Manager.SELL_MODE_STATES.get(intent.getIntentId());
            if (state == null || (group != null && !group.equals(state))) {
                return false;
            }
            group = state;
        }
        return true;
    }
}
