/*
 * Watches the platform's location mode broadcast and passes each on/off change to two listener
 * lists: enabledListeners get onLocationOn and disabledListeners get onLocationOff. The inner
 * LocationReceiver reads the intent and calls notifyLocationSwitchChanged.
 * updateObserverRegistration calls register the first time either list holds a listener, and the
 * registered flag stops a second registration. While notifying, each list is locked on its own
 * monitor rather than on lock.
 */
package com.oplus.sdp.locationswitch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BaseBundle;

import com.oplus.sdp.crypto.Logger2;
import kotlin.Unit;
import com.oplus.sdp.logcache.LogFacade;
import com.oplus.sdp.dispatch.ValueUtils;

import java.util.ArrayList;

public final class LocationSwitchAdapter {
    public final Context context;
    public final ArrayList<LocationSwitchListener> disabledListeners;
    public final ArrayList<LocationSwitchListener> enabledListeners;
    public final LocationReceiver receiver;
    public final Object lock = new Object();

    /**
     * Inner, non-static class, so every broadcast reaches this adapter's listener lists.
     */
    public final class LocationReceiver extends BroadcastReceiver {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            Logger2.debug("LocationSwitchAdapter", "onReceive");
            if (intent != null) {
                LocationSwitchAdapter locationSwitchAdapter = LocationSwitchAdapter.this;
                Logger2.debug("LocationSwitchAdapter", ValueUtils.newStringBuilder("intent ").append(intent.getAction()).toString());
                String action = intent.getAction();
                // The hash comparison only pre-filters; equals decides the match. Any other action
                // returns without notifying anyone.
                if (action != null && action.hashCode() == -511271086 && action.equals("android.location.MODE_CHANGED")) {
                    BaseBundle extras = intent.getExtras();
                    // Missing extras or a missing key both read as false, so such a broadcast is
                    // delivered to the disabled listeners as location off.
                    locationSwitchAdapter.notifyLocationSwitchChanged(extras != null ? extras.getBoolean("android.location.extra.LOCATION_ENABLED") : false);
                    return;
                }
                return;
            }
            Logger2.debug("LocationSwitchAdapter", "intent is null");
        }
    }

    public LocationSwitchAdapter(Context context) {
        this.context = context;
        this.enabledListeners = new ArrayList<>();
        this.disabledListeners = new ArrayList<>();
        this.receiver = new LocationReceiver();
    }

    /**
     * Calls every listener of the chosen list in list order, on the caller's thread, while holding
     * that list's monitor.
     */
    public final void notifyLocationSwitchChanged(boolean z) {
        LogFacade.debug("DataCollector_LocationSwitchAdapter", "notifyLocationSwitchChanged " + z);
        if (z) {
            synchronized (this.enabledListeners) {
                ArrayList<LocationSwitchListener> arrayList = this.enabledListeners;
                if (arrayList != null && !arrayList.isEmpty()) {
                    for (LocationSwitchListener locationSwitchListener : this.enabledListeners) {
                        locationSwitchListener.onLocationOn();
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
            return;
        }
        // Reached only when z is false, since the true branch has already returned.
        if (!z) {
            synchronized (this.disabledListeners) {
                ArrayList<LocationSwitchListener> arrayList2 = this.disabledListeners;
                if (arrayList2 != null && !arrayList2.isEmpty()) {
                    for (LocationSwitchListener locationSwitchListener2 : this.disabledListeners) {
                        locationSwitchListener2.onLocationOff();
                    }
                    Unit unit2 = Unit.INSTANCE;
                }
            }
        }
    }

    /** Whether the receiver is registered; read and written under lock. */
    private boolean registered;

    /**
     * Registers the receiver once, when the first listener of either list is present. Callers hold
     * lock.
     */
    public final void updateObserverRegistration() {
        // For example, with both lists empty nothing happens; after one enabled listener is added
        // the receiver is registered, and later calls skip because registered is true.
        if (!registered && !(enabledListeners.isEmpty() && disabledListeners.isEmpty())) {
            register();
            registered = true;
        }
    }

    public final void register() {
        LogFacade.debug("DataCollector_" + "LocationSwitchAdapter", "registerReceiver");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.location.MODE_CHANGED");
        // Only senders holding the named permission can deliver to this receiver, and the null
        // handler makes onReceive run on the main thread.
        this.context.registerReceiver(this.receiver, intentFilter, "oppo.permission.OPPO_COMPONENT_SAFE", null, 2);
    }
}
