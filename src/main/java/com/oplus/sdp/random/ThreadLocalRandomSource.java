package com.oplus.sdp.random;

import com.oplus.sdp.av.a;
import com.oplus.sdp.xu.i;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Delegates to the calling thread's ThreadLocalRandom.
 */
public final class ThreadLocalRandomSource extends a {
    @Override
    public final int c(int from, int until) {
        // from is inclusive and until is exclusive. from >= until throws IllegalArgumentException.
        return ThreadLocalRandom.current().nextInt(from, until);
    }

    @Override
    public final long e(long from, long until) {
        return ThreadLocalRandom.current().nextLong(from, until);
    }

    @Override
    public final Random f() {
        // This is the calling thread's own instance, so it should not be passed to other threads.
        ThreadLocalRandom current = ThreadLocalRandom.current();
        i.h(current, "current(...)");
        return current;
    }
}
