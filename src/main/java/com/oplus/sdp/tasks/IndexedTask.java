package com.oplus.sdp.tasks;

import android.content.Context;

import com.oplus.carlink.controlsdk.CarControlCenter;
import com.oplus.metis.v2.rule.RuleManager;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.collector3.CarLinkDataCollector;
import com.oplus.sdp.log2.SceneUtils;

/**
 * A task posted to the DelayedDispatcher; {@link #type} selects what it does.
 * Type 2: loads the core rules listed in the rule config (posted at the start, and when the app
 * switch collector finds them not loaded yet).
 * Type 11: target is a CarLinkDataCollector whose car service answered; asks the service for the
 * current car, whose answer goes to the collector's currentCarCallback.
 */
public final class IndexedTask implements Runnable {
    public final int type;
    public final Object target;

    public IndexedTask(int type) {
        this(null, type);
    }

    public IndexedTask(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        if (type == 2) {
            int count = RuleManager.getInstance(SdpApplication.instance).loadRuleByConfig();
            SceneUtils.queryMetisValue("AppSwitchDataCollector", "Core rules loaded: " + count);
        } else if (type == 11) {
            CarLinkDataCollector collector = (CarLinkDataCollector) target;
            CarControlCenter.getInstance((Context) collector.context.getValue()).getCurrentCar(collector.currentCarCallback);
        }
    }
}
