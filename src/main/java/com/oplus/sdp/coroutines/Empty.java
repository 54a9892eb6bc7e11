package com.oplus.sdp.coroutines;

import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.NodeList;

/**
 * The state of a job with no handlers yet: active or new, and no handler list.
 */
public final class Empty implements Incomplete {
    public final boolean active;

    public Empty(boolean active) {
        this.active = active;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public NodeList getList() {
        return null;
    }

    @Override
    public String toString() {
        return "Empty{" + (active ? "Active" : "New") + '}';
    }
}
