/*
 * Exposes version checks as cached values: the current application version, fixed threshold
 * Versions, a configured multi-instance minimum and Boolean comparisons against them. The version
 * values are synchronized Lazy objects wrapped around singleton suppliers. Each is computed on its
 * first getValue and reused for the rest of the process, so every check reflects the versions seen
 * at first use. cachedVersionName and cacheTimeMillis hold the day-long version-name cache that
 * the version-name supplier reads and writes.
 */
package com.oplus.sdp.crypto;

import com.oplus.sdp.config.ConfigKeys;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;
import com.oplus.sdp.apprecommend2.ListFactory;

import java.util.LinkedHashMap;

public final class VersionGate {

    public static final Lazy currentVersion$delegate = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED, CurrentVersionSupplier.INSTANCE);

    public static final Lazy v13_1;
    public static final Lazy v14_0_0;
    public static final Lazy v14_0_1;
    public static final Lazy v14_1_0;

    public static final Lazy v15_0_0;
    public static final Lazy v15_0_2;
    public static final Lazy v16_0_0;
    public static final Lazy multiInstanceMin;
    public static final Lazy pantanalVersion;

    public static final Lazy atLeastMultiInstance;
    public static final Lazy atLeastV15;
    public static final Lazy atLeastV15_0_2;
    public static final Lazy<Boolean> atLeastV16;
    public static final Lazy atLeastV14;

    /**
     * An empty name forces a fresh lookup, so a fresh start reads the package.
     */
    public static String cachedVersionName = "";
    /**
     * Holds the elapsedRealtime reading taken at the last store; its initial 0 does not matter
     * while the name is empty.
     */
    public static long cacheTimeMillis;

    public static LinkedHashMap cache = new LinkedHashMap();
    public static final Lazy<ConfigKeys> config = ListFactory.inject(ConfigKeys.class);

    /**
     * The first call fixes the answer for the process, so SdpApplication.applicationVersion needs
     * to be set before any version check runs.
     */
    public static final Version getCurrentVersion() {
        return (Version) currentVersion$delegate.getValue();
    }

    static {
        // SYNCHRONIZED makes concurrent first readers wait for a single computation.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        v13_1 = LazyKt.lazy(mode, V13_1Supplier.INSTANCE);
        v14_0_0 = LazyKt.lazy(mode, V14_0_0Supplier.INSTANCE);
        v14_0_1 = LazyKt.lazy(mode, V14_0_1Supplier.INSTANCE);
        v14_1_0 = LazyKt.lazy(mode, V14_1_0Supplier.INSTANCE);

        v15_0_0 = LazyKt.lazy(mode, V15_0_0Supplier.INSTANCE);
        v15_0_2 = LazyKt.lazy(mode, V15_0_2Supplier.INSTANCE);
        v16_0_0 = LazyKt.lazy(mode, V16_0_0Supplier.INSTANCE);
        multiInstanceMin = LazyKt.lazy(mode, MultiInstanceMinSupplier.INSTANCE);
        pantanalVersion = LazyKt.lazy(mode, PantanalVersionSupplier.INSTANCE);

        // Each check compares on first use and keeps its answer; e.g. if isAtLeastV16 first
        // evaluates to false, it stays false even if applicationVersion later changes.
        atLeastMultiInstance = LazyKt.lazy(mode, AtLeastMultiInstanceCheck.INSTANCE);
        atLeastV15 = LazyKt.lazy(mode, AtLeastV15Check.INSTANCE);
        atLeastV15_0_2 = LazyKt.lazy(mode, AtLeastV15_0_2Check.INSTANCE);
        atLeastV16 = LazyKt.lazy(mode, AtLeastV16Check.INSTANCE);
        atLeastV14 = LazyKt.lazy(mode, AtLeastV14Check.INSTANCE);
        LazyKt.lazy(mode, EqualsV15_0_0Check.INSTANCE);
        LazyKt.lazy(mode, EqualsV14_0_1Check.INSTANCE);
        LazyKt.lazy(mode, EqualsV14_1_0Check.INSTANCE);
        LazyKt.lazy(mode, EqualsV14_0_0Check.INSTANCE);
        LazyKt.lazy(mode, EqualsV13_1Check.INSTANCE);
    }

    /**
     * Unboxes the cached result; the first call triggers the comparison and, through it, the
     * current-version lookup.
     */
    public static final boolean isAtLeastV15() {
        return ((Boolean) atLeastV15.getValue()).booleanValue();
    }

    /**
     * Same rule as isAtLeastV15, with V15.0.2 as the threshold.
     */
    public static final boolean isAtLeastV15_0_2() {
        return ((Boolean) atLeastV15_0_2.getValue()).booleanValue();
    }

    public static final boolean isAtLeastV16() {
        return ((Boolean) atLeastV16.getValue()).booleanValue();
    }
}
