/*
 * Kotlin Random backed by the calling thread's ThreadLocalRandom. getImpl fetches the current
 * thread's generator on each call. The range methods call that generator directly, with from
 * inclusive and until exclusive, and throw IllegalArgumentException when from is not below until.
 */
package com.oplus.sdp.random;

import kotlin.random.AbstractPlatformRandom;
import kotlin.jvm.internal.Intrinsics;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomSource extends AbstractPlatformRandom {
    @Override
    public final int nextInt(int from, int until) {
        return ThreadLocalRandom.current().nextInt(from, until);
    }

    @Override
    public final long nextLong(long from, long until) {
        return ThreadLocalRandom.current().nextLong(from, until);
    }

    @Override
    public final Random getImpl() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(current, "current(...)");
        return current;
    }
}
