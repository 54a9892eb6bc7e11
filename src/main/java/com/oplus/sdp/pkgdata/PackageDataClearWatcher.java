/*
 * Watches for the system broadcast sent when an app's data is cleared and notifies the matching
 * callbacks with the package name. The constructor registers a receiver filtered to that action
 * and the package data scheme, delivered on the EventHubBus handler. Each callback in
 * callbacksByKey maps to the package names it cares about; an empty list subscribes it to every
 * package.
 */
package com.oplus.sdp.pkgdata;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.oplus.sdp.eventhub.EventHubBus;
import kotlin.text.StringsKt;
import com.oplus.sdp.pkgclear.PackageClearCallback;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PackageDataClearWatcher {
    public final HashMap<PackageClearCallback, List<String>> callbacksByKey = new HashMap<>();

    public final class DataClearedReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            String action = intent.getAction();
            if ("android.intent.action.PACKAGE_DATA_CLEARED".equals(action)) {
                String dataString = intent.getDataString();
                // The data string has the form package:<name>, so stripping the prefix turns
                // package:com.example.app into com.example.app.
                String packageName = dataString != null ? StringsKt.replace(dataString, "package:", "", false) : null;
                if (packageName == null) {
                    return;
                }
                for (Map.Entry<PackageClearCallback, List<String>> entry : PackageDataClearWatcher.this.callbacksByKey.entrySet()) {
                    PackageClearCallback packageClearCallback = entry.getKey();
                    List<String> list = entry.getValue();
                    // One callback can fire at most once per broadcast, since it is a single map
                    // key.
                    if (list.isEmpty() || list.contains(packageName)) {
                        packageClearCallback.onPackageDataCleared(packageName);
                    }
                }
            }
        }
    }

    public PackageDataClearWatcher(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        DataClearedReceiver dataClearedReceiver = new DataClearedReceiver();
        IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_DATA_CLEARED");
        intentFilter.addDataScheme("package");
        // Senders must hold the given permission; the flag 2 is `Context.RECEIVER_EXPORTED`, which
        // lets broadcasts from outside this app reach the receiver.
        context.registerReceiver(dataClearedReceiver, intentFilter, "oppo.permission.OPPO_COMPONENT_SAFE", EventHubBus.INSTANCE.handler, 2);
    }
}
