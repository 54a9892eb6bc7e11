package com.oplus.sdp.comparators;

import com.oplus.sdp.startup.Initializer;

import java.util.Comparator;

/**
 * Orders initializers by priority, lowest first (kind 1).
 */
public final class ReverseComparator implements Comparator<Initializer> {
    public final int kind;

    public ReverseComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Initializer first, Initializer second) {
        return Integer.compare(first.getPriority(), second.getPriority());
    }
}
