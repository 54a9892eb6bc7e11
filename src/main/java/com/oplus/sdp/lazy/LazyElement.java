package com.oplus.sdp.lazy;

import com.oplus.sdp.model.Element;
import com.oplus.sdp.resolved.ResolvedElement;

import java.util.function.Supplier;

/**
 * An element resolved on demand: load asks the loader once, getValue gives what load got (null
 * before load).
 */
public class LazyElement implements Element {
    private final Supplier<? extends ResolvedElement> loader;
    private volatile ResolvedElement value;
    private boolean loaded;

    public LazyElement(Supplier<? extends ResolvedElement> loader) {
        this.loader = loader;
    }

    public synchronized void load() {
        if (!loaded) {
            value = loader.get();
            loaded = true;
        }
    }

    public ResolvedElement getValue() {
        return value;
    }
}
