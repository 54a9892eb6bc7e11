package com.oplus.sdp.baidutrigger;

import android.content.BroadcastReceiver;
import android.content.Intent;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the receiver of the Baidu Maps trip broadcasts (walk, car order and car info) and the last
 * broadcast of each action.
 */
public final class MdpTriggerManager {
    public static final MdpTriggerManager instance = new MdpTriggerManager();

    /** Created once at service start and registered for the three Baidu Maps actions. */
    public BroadcastReceiver receiver;

    public final ConcurrentHashMap<String, Intent> lastIntents = new ConcurrentHashMap<>();

    private MdpTriggerManager() {
    }
}
