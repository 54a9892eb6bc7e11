package com.oplus.sdp.fire;

import java.util.function.IntConsumer;

/**
 * Replaces the character at a given index with '*'.
 */
public final class CharMasker implements IntConsumer {
    public final StringBuilder sb;

    public CharMasker(StringBuilder sb) {
        this.sb = sb;
    }

    @Override
    public void accept(int x) {
        // Replaces one character in place, so the length stays the same and later match offsets
        // stay correct.
        this.sb.setCharAt(x, '*');
    }
}
