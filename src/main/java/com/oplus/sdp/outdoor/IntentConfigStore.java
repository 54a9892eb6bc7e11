package com.oplus.sdp.outdoor;

import android.os.Bundle;

import com.oplus.sdp.collector.DataListener;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.datachange.DataChangeType;

import java.util.concurrent.ConcurrentHashMap;

/**
 * State of the high-energy outdoor (rider mode) intents: the outdoor switches set when the rider
 * mode app goes away, and the fact key of the rider-mode switch fence. It listens to TOP_APP
 * changes while registered with the fact collector facade.
 */
public final class IntentConfigStore implements DataListener {
    public static final IntentConfigStore INSTANCE = new IntentConfigStore();
    public static final String riderModeSwitchKey = ContextHolder.buildKey("KEY_RIDER_MODE_MAIN_SWITCH");
    /** Switch name (for example "OUTDOOR_SWITCH_ON") to its value; an unset switch reads as off. */
    public static final ConcurrentHashMap<String, Boolean> switches = new ConcurrentHashMap<>();

    private IntentConfigStore() {
    }

    public static void setSwitch(String name, boolean on) {
        switches.put(name, on);
    }

    /** Undoes setSwitch: every switch reads as off again. */
    public final void reset() {
        switches.clear();
    }

    /** A new top app changes none of the stored switches. */
    @Override
    public void onDataChange(DataChangeType type, Bundle data) {
    }
}
