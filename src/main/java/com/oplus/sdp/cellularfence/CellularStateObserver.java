package com.oplus.sdp.cellularfence;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.cellular.CellularFenceEvent;
import com.oplus.sdp.fence.BaseAbilityFence;
import com.oplus.sdp.listener2.ResultListener;
import com.oplus.sdp.log2.SceneUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The store of the cellular fences, over the device's telephony state: while a fence is
 * registered it watches the mobile data setting and, on each change of TelephonyManager's data
 * state, tells the fences that monitor it event 1 (mobile data on) or 2 (off). A fence queried
 * is told the current state at once.
 */
public final class CellularStateObserver extends ContentObserver implements CellularFenceObserver {
    public static final CellularStateObserver INSTANCE = new CellularStateObserver();
    private static final String TAG = "CellularStateObserver";
    // Settings.Global.MOBILE_DATA (hidden): the mobile data switch the telephony state follows.
    private static final String MOBILE_DATA = "mobile_data";

    public final Map<String, BaseAbilityFence> configs = new ConcurrentHashMap<>();
    public final Map<String, CellularFenceListener> listeners = new ConcurrentHashMap<>();
    private Boolean dataEnabled;

    private CellularStateObserver() {
        super(new Handler(Looper.getMainLooper()));
    }

    private static boolean readDataEnabled() {
        TelephonyManager telephonyManager = (TelephonyManager) SdpApplication.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && telephonyManager.isDataEnabled();
    }

    @Override
    public final synchronized void onUpdated(String key, BaseAbilityFence config) {
        if (configs.isEmpty()) {
            SdpApplication.appContext.getContentResolver().registerContentObserver(Settings.Global.getUriFor(MOBILE_DATA), false, this);
            dataEnabled = readDataEnabled();
        }
        configs.put(key, config);
    }

    @Override
    public final synchronized void onQueried(String key, ResultListener listener) {
        if (listener instanceof CellularFenceListener) {
            listeners.put(key, (CellularFenceListener) listener);
            tell(key, dataEnabled != null && dataEnabled ? 1 : 2);
        }
    }

    @Override
    public final synchronized void onRemoved(String key) {
        configs.remove(key);
        listeners.remove(key);
        if (configs.isEmpty()) {
            SdpApplication.appContext.getContentResolver().unregisterContentObserver(this);
            dataEnabled = null;
        }
    }

    @Override
    public final synchronized void onChange(boolean selfChange) {
        boolean enabled = readDataEnabled();
        if (dataEnabled != null && dataEnabled == enabled) {
            return;
        }
        dataEnabled = enabled;
        SceneUtils.queryMetisValue(TAG, "mobile data enabled: " + enabled);
        for (String key : listeners.keySet()) {
            tell(key, enabled ? 1 : 2);
        }
    }

    private void tell(String key, int eventId) {
        BaseAbilityFence config = configs.get(key);
        CellularFenceListener listener = listeners.get(key);
        if (config != null && listener != null && (config.monitorEvent & eventId) != 0) {
            listener.onFenceEvent(new CellularFenceEvent(eventId));
        }
    }
}
