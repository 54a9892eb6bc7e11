package com.oplus.sdp.fence;

/**
 * A fact that registers a fence configuration and its receiver under a key.
 */
public final class FenceFact extends Fact {

    public final BaseAbilityFence fence;

    public final EventReceiver callback;

    public FenceFact(String key, BaseAbilityFence fence, EventReceiver callback) {
        super(key);
        this.fence = fence;
        this.callback = callback;
    }
}
