package com.oplus.sdp.diagnostics;

import com.oplus.sdp.log2.SceneUtils;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the packages whose process should stay alive while a card of theirs is shown. The set is
 * what the keep-alive requests and releases leave; no system service here protects processes.
 */
public final class KeepAliveManager {
    private static final String TAG = "KeepAliveManager";
    private static final Set<String> sKeptAlive = ConcurrentHashMap.newKeySet();

    private KeepAliveManager() {
    }

    public static void keepAlive(String packageName) {
        if (packageName == null) {
            return;
        }
        sKeptAlive.add(packageName);
        SceneUtils.queryMetisValue(TAG, "keepAlive " + packageName);
    }

    public static void unKeepAlive(String packageName) {
        if (packageName == null) {
            return;
        }
        sKeptAlive.remove(packageName);
        SceneUtils.queryMetisValue(TAG, "unKeepAlive " + packageName);
    }
}
