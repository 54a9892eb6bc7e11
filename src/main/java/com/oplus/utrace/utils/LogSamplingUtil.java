/*
 * Decides for each trace ID whether its logs are sampled, drawing a random number the first time
 * an ID is seen and caching the decision so later calls for the same trace agree.
 */
package com.oplus.utrace.utils;

import android.util.LruCache;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.log2.SceneUtils;
import kotlin.random.Random;
import kotlin.ranges.IntRange;

import java.util.NoSuchElementException;

public final class LogSamplingUtil {
    private static final int MAX_CACHE_NUM = 600;
    private static final int ONE_HUNDRED = 100;
    private static final int SAMPLING_DIVIDING_LINE = 30;

    public static final Companion Companion = new Companion(null);

    /**
     * Holds at most 600 decisions; an evicted trace ID gets a fresh draw on its next call, and the
     * new result may differ.
     */
    private final LruCache<String, Boolean> lruCache = new LruCache<>(MAX_CACHE_NUM);

    public final boolean isSampling(String traceID) {
        Intrinsics.checkNotNullParameter(traceID, "traceID");
        Boolean bool = this.lruCache.get(traceID);
        if (bool != null) {
            return bool;
        }
        boolean z = false;
        IntRange range = new IntRange(0, 100);
        int value;
        try {
            value = SceneUtils.nextIntInRange(Random.Default, range);
        } catch (IllegalArgumentException e) {
            // A failed draw surfaces as NoSuchElementException carrying the original message.
            throw new NoSuchElementException(e.getMessage());
        }
        // A draw below 30 marks the trace as sampled; 30 or any higher value does not.
        if (value < 30) {
            z = true;
        }
        this.lruCache.put(traceID, Boolean.valueOf(z));
        return z;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
