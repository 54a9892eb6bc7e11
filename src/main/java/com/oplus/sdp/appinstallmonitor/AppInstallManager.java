package com.oplus.sdp.appinstallmonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.oplus.sdp.errors.ErrorListener;
import com.oplus.sdp.eventhub.EventHubBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Watches package installs and uninstalls and tells each registered monitor about the packages it
 * listed, through the monitor's error channel: code 1 for an install, code 2 for an uninstall,
 * with the package name as the message. An empty package list means every package.
 */
public final class AppInstallManager {
    public final HashMap<ErrorListener, List<String>> installMonitors = new HashMap<>();
    public final HashMap<ErrorListener, List<String>> uninstallMonitors = new HashMap<>();

    public final class PackageChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getData() == null) {
                return;
            }
            String packageName = intent.getData().getSchemeSpecificPart();
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                notifyMonitors(installMonitors, 1, packageName);
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                notifyMonitors(uninstallMonitors, 2, packageName);
            }
        }
    }

    public AppInstallManager(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        intentFilter.addDataScheme("package");
        context.registerReceiver(new PackageChangeReceiver(), intentFilter, null, EventHubBus.INSTANCE.handler, Context.RECEIVER_EXPORTED);
    }

    private static void notifyMonitors(Map<ErrorListener, List<String>> monitors, int code, String packageName) {
        for (Map.Entry<ErrorListener, List<String>> entry : new HashMap<>(monitors).entrySet()) {
            List<String> list = entry.getValue();
            if (list == null || list.isEmpty() || list.contains(packageName)) {
                entry.getKey().onError(code, packageName);
            }
        }
    }
}
