package com.oplus.sdp.coroutines;

import kotlinx.coroutines.Incomplete;

/**
 * Wraps an incomplete job state so it can be told apart from a completed value.
 */
public final class IncompleteStateBox {
    public final Incomplete state;

    public IncompleteStateBox(Incomplete state) {
        this.state = state;
    }
}
