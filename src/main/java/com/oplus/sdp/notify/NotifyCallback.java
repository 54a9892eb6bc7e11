package com.oplus.sdp.notify;

import com.oplus.contextaware.sort.SortAlgorithmManager;

/**
 * A callback bound to its owner; kind tells apart the owners' uses. The sell-mode manager (kind 3)
 * hands it to the sorting manager as that manager's scene change listener.
 */
public final class NotifyCallback implements SortAlgorithmManager.SceneChangeListener {
    public final Object owner;
    public final int kind;

    public NotifyCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
