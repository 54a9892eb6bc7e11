package com.oplus.metis.v2.factstore.datacollect.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.dispatch.DispatchTask;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Collects the home space service state: the authentication results the system broadcasts
 * (handled as dispatch task 11) and whether family guard is on, as the network service reports
 * it.
 */
public final class HomeSpaceServiceDataCollector implements DataCollector {
    private static final String TAG = "HomeSpaceServiceDataCollector";
    public static final String ACTION_AUTHENTICATION = "com.oplus.exsystemservice.authentication.receive";
    public static final Companion Companion = new Companion();
    private static final HomeSpaceServiceDataCollector INSTANCE = new HomeSpaceServiceDataCollector();

    private volatile boolean familyGuard;
    private AuthenticationReceiver receiver;

    public static final class Companion {
        private Companion() {
        }

        public final HomeSpaceServiceDataCollector getInstance() {
            return INSTANCE;
        }
    }

    public static HomeSpaceServiceDataCollector getInstance() {
        return INSTANCE;
    }

    /**
     * Hands each authentication broadcast to the event hub as dispatch task 11.
     */
    public static final class AuthenticationReceiver extends BroadcastReceiver {
        public static final int classInit = 0;

        @Override
        public void onReceive(Context context, Intent intent) {
            EventHubBus.INSTANCE.post(new DispatchTask(intent, 11));
        }
    }

    @Override
    public void init() {
    }

    @Override
    public synchronized int collect(Bundle params) {
        if (receiver == null) {
            receiver = new AuthenticationReceiver();
            SdpApplication.instance.registerReceiver(receiver, new IntentFilter(ACTION_AUTHENTICATION),
                    Context.RECEIVER_EXPORTED);
        }
        return 0;
    }

    @Override
    public synchronized void stopCollect(Bundle params) {
        if (receiver != null) {
            try {
                SdpApplication.instance.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
            receiver = null;
        }
    }

    public final void setFamilyGuard(boolean value) {
        SceneUtils.queryMetisValue(TAG, "setFamilyGuard: " + value);
        familyGuard = value;
    }

    public final boolean getFamilyGuard() {
        return familyGuard;
    }
}
