/*
 * Holds a process-wide map from package name to a map of named values; getCache hands out the
 * shared map itself, and removeCache logs and drops one package's entry, throwing on a null name.
 */
package com.oplus.sdp.crypto;

import com.oplus.sdp.dispatch.AlgorithmNames;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class MetaDataManager {
    public static final ConcurrentHashMap<String, HashMap<String, Object>> cache = new ConcurrentHashMap<>();

    public static ConcurrentHashMap getCache() {
        return cache;
    }

    public static final void removeCache(String pkg) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pkg, "pkg");
        Logger2.info("MetaDataManager", AlgorithmNames.concatStrings("Remove cache: ", pkg));
        cache.remove(pkg);
    }
}
