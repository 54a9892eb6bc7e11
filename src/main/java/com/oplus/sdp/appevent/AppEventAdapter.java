/*
 * Receives fence events and turns app hide, uninstall and install events into named event lists
 * that are passed to every registered listener. One shared adapter is reached through Holder,
 * which reads a lazily built instance. The fence key picks the branch. The event's runtime type is
 * then checked before its app info is read. A hide key refreshes the stored hidden-app set before
 * that type check.
 */
package com.oplus.sdp.appevent;

import com.oplus.sdp.apprecommend.AppFilterStorage;
import com.oplus.sdp.apprecommend.ContextKeys;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.apphide.AppHideEvent;
import com.oplus.sdp.common.AppLogger;
import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventContext;
import com.oplus.sdp.fence.EventReceiver;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import com.oplus.sdp.listener.AppEventListener;
import com.oplus.sdp.recommendcard.CtrProbabilityCalculator;
import kotlin.LazyKt;
import com.oplus.sdp.appinstall.AppInstallEvent;
import com.oplus.sdp.appinstall.AppUninstallEvent;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashSet;

public final class AppEventAdapter implements EventReceiver {

    /**
     * Listeners are called in turn from onReceive; a HashSet keeps each listener object once, so
     * adding the same one twice still gives one callback per event.
     */
    public HashSet<AppEventListener> listeners = new HashSet();

    /**
     * Keys are package-qualified through ContextKeys, and onReceive compares fenceKey to them with
     * equals, so a sender must pass exactly these qualified strings.
     */
    public static final String UNINSTALL_KEY =
            ContextKeys.qualifyWithPackage("app_change_from_uninstall");

    public static final String HIDE_KEY =
            ContextKeys.qualifyWithPackage("app_change_from_hide");

    public static final String INSTALL_UNINSTALL_KEY =
            ContextKeys.qualifyWithPackage("app_change_from_install_uninstall ");



    // Lazily created singleton, initialized under synchronization
    public static final Lazy<AppEventAdapter> instance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory.INSTANCE);

    /**
     * Call getInstance to get the adapter: the first call runs InstanceFactory, and later calls
     * return that same object.
     */
    public final static class Holder {
        public final static AppEventAdapter getInstance() {
            return instance.getValue();
        }

    }


    @Override
    public final void onReceive(String fenceKey, BaseFenceEvent fenceEvent, EventContext eventContext) {
        ArrayList result;
        Intrinsics.checkNotNullParameter(fenceKey, "fenceKey");
        Intrinsics.checkNotNullParameter(fenceEvent, "fenceEvent");
        // Hidden apps are queried again before the type check, so a hide key carrying another
        // event type still refreshes the stored set but notifies nobody.
        if (Intrinsics.areEqual(fenceKey, HIDE_KEY) ) {
            AppFilterStorage.hiddenApps = AppFilterStorage.queryHiddenApps();
            if (!(fenceEvent instanceof AppHideEvent)) {
                return;
            }
            // Every listener gets the same one-entry list object, so a change one listener makes
            // to it is seen by the listeners after it.
            result = AppLogger.buildEventList("app_change_event", ListFactory.createList(((AppHideEvent) fenceEvent).appInfo.app));
            for(AppEventListener listener : listeners) {
                listener.onEvent("app_change_event", result);
            }

        }
        else if (Intrinsics.areEqual(fenceKey, UNINSTALL_KEY)) {
            if (!(fenceEvent instanceof AppUninstallEvent)) {
                return;
            }
            result = AppLogger.buildEventList("app_uninstall_event", ListFactory.createList(((AppUninstallEvent) fenceEvent).appInfo.packageName));
            for(AppEventListener listener : listeners) {
                listener.onEvent("app_uninstall_event", result);
            }
            // Uninstalling this one package also triggers a show-rate recomputation; other
            // packages only notify listeners.
            if (Intrinsics.areEqual(((AppUninstallEvent) fenceEvent).appInfo.packageName, "com.heytap.speechassist")) {
                CtrProbabilityCalculator.computeShowRate();
            }

        }
        else if (Intrinsics.areEqual(fenceKey, INSTALL_UNINSTALL_KEY) ) {
            if (fenceEvent instanceof AppUninstallEvent) {
                result = AppLogger.buildEventList("app_uninstall_event", ListFactory.createList(((AppUninstallEvent) fenceEvent).appInfo.packageName));
                for(AppEventListener listener : listeners) {
                    listener.onEvent("app_uninstall_event", result);
                }

            } else if (fenceEvent instanceof AppInstallEvent) {
                result = AppLogger.buildEventList("app_install_event", ListFactory.createList(((AppInstallEvent) fenceEvent).appInfo.packageName));
                for(AppEventListener listener : listeners) {
                    listener.onEvent("app_install_event", result);
                }
            }

        }
        else {
            // Only unknown keys are logged; a known key with a mismatched event type returns
            // earlier without a message.
            AppLogger.log("AppEventAdapter", "onReceive fenceKey is invalid.");
        }
    }
}
