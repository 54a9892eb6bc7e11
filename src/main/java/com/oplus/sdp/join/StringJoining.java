package com.oplus.sdp.join;

/**
 * Options of the ';' joins of list values stored as one string (for example the travelers of a
 * scenic order). FLAG holds the join options: none, so null entries keep their separator.
 */
public final class StringJoining {
    public static final int FLAG = 0;

    private StringJoining() {
    }
}
