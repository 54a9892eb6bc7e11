package com.oplus.sdp.services;

import com.oplus.sdp.startup.Initializer;
import com.oplus.sdp.startup.InitializerRegistry;

import java.util.function.Consumer;

/**
 * Adds each initializer the service loader finds to the registry (kind 2); one already registered
 * is not added again. The caller holds the registry lock.
 */
public final class ServiceInitializer implements Consumer<Initializer> {
    public final InitializerRegistry registry;
    public final int kind;

    public ServiceInitializer(InitializerRegistry registry, int kind) {
        this.registry = registry;
        this.kind = kind;
    }

    @Override
    public void accept(Initializer initializer) {
        if (!registry.entries.contains(initializer)) {
            registry.entries.add(initializer);
        }
    }
}
