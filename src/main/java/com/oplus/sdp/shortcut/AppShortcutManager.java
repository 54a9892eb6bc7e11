/*
 * Turns app shortcut fetching on and off from a remote config switch and refreshes fetched
 * shortcuts each day. requestShortCuts works only when fetching is not yet enabled and the stored
 * switch is 1. It creates an AppShortCutPlatformAdapter for an endpoint picked by recommend mode,
 * registers requestCallback with DaysChangeListeners and starts a request. configCallback reacts
 * to new config: a switch of 1 calls requestShortCuts, and any other value tears down the
 * listener, the adapter and the ShortCutProcessor cache. The volatile shortcutsEnabled flag makes
 * repeated enable or disable calls do nothing.
 */
package com.oplus.sdp.shortcut;

import com.oplus.apprecommend.config.opush.AppOpushInfo;
import com.oplus.sdp.appopush.AppOpushManager;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.appshortcut.AppShortCutPlatformAdapter;
import com.oplus.sdp.config2.ConfigCallback;
import kotlin.Lazy;
import com.oplus.sdp.logging.AppLogger;
import com.oplus.sdp.push.DataUtil;
import com.oplus.sdp.statistics.DaysChangeListener;
import com.oplus.sdp.statistics.DaysChangeListeners;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class AppShortcutManager {

    public static final List<String> switchKeys;
    /**
     * Set only after a request has started and cleared on teardown, so a repeated enable does not
     * create a second adapter or listener.
     */
    public static volatile boolean shortcutsEnabled;
    public static AppShortCutPlatformAdapter shortcutRequest;
    public static final ConfigCallback configCallback = new ConfigCallback() {
        @Override // com.oplus.sdp.config2.ConfigCallback
        public final void onReceive(AppOpushInfo appRecommendConfig) {
            Intrinsics.checkNotNullParameter(appRecommendConfig, "appRecommendConfig");
            // requestShortCuts re-reads the switch from AppOpushManager.opushInfo, not this
            // argument, so it acts only if the stored config also has the switch at 1.
            if (appRecommendConfig.getAppSugShortCutSwitch() == 1) {
                requestShortCuts();
                return;
            }
            // Switch turned off: stop the daily refresh and drop every cached shortcut
            if (shortcutsEnabled) {
                AppShortCutPlatformAdapter shortcutPlatformAdapter = shortcutRequest;
                ArrayList arrayList = DaysChangeListeners.listeners;
                DaysChangeListeners.removeListener(requestCallback);
                shortcutRequest = null;
                Lazy lazy = ShortCutProcessor.instanceLazy;
                ShortCutProcessor companion = ShortCutProcessor.Companion.getInstance();
                companion.shortcuts.clear();
                AppLogger.logInfo("ShortCutProcessor", "clear recommend app shortcut list");
                companion.shortcuts.clear();
                companion.shortcuts.clear();
                shortcutsEnabled = false;
            }
        }
    };
    /**
     * On each day change, restarts the request while an adapter exists; after teardown
     * shortcutRequest is null and this does nothing.
     */
    public static final DaysChangeListener requestCallback = new DaysChangeListener() {
        @Override // com.oplus.sdp.statistics.DaysChangeListener
        public final void onDaysChanged() {
            AppShortCutPlatformAdapter shortcutPlatformAdapter = AppShortcutManager.shortcutRequest;
            if (shortcutPlatformAdapter != null) {
                shortcutPlatformAdapter.startRequestShortCut();
            }
        }
    };

    static {
        switchKeys = ListFactory.listOf("M_AppSugShortcutSwitch");
    }

    public static void requestShortCuts() {
        String str;
        if (shortcutsEnabled) {
            return;
        }
        AppOpushManager.INSTANCE.getClass();
        if (AppOpushManager.opushInfo.getAppSugShortCutSwitch() == 1) {
            // Mode 1 and mode 2 each select their own endpoint; every other mode uses the default
            // endpoint.
            int recommendMode = DataUtil.getRecommendMode();
            if (recommendMode == 1) {
                str = "https://shortcut-openapi.example/v1/srv_house/service/shortCuts/searchValidById";
            } else if (recommendMode != 2) {
                str = "https://shortcut-api.example/v1/srv_house/service/shortCuts/searchValidById";
            } else {
                str = "http://shortcut-mock.example/v1/srv_house/service/shortCuts/searchValidById";
            }
            shortcutRequest = new AppShortCutPlatformAdapter(str);
            ArrayList arrayList = DaysChangeListeners.listeners;
            // Registering before the first request means each later day change triggers another
            // fetch; the flag is set only after the request has been started.
            DaysChangeListeners.addListener(requestCallback);
            AppShortCutPlatformAdapter shortcutPlatformAdapter = shortcutRequest;
            if (shortcutPlatformAdapter != null) {
                shortcutPlatformAdapter.startRequestShortCut();
            }
            shortcutsEnabled = true;
        }
    }
}
