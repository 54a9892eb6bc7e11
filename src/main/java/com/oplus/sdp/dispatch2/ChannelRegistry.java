/*
 * Shared registry of the eight channel types and of the handlers ChannelInitializer creates for
 * them, kept in concurrent maps keyed by channel type; a single instance is built lazily under a
 * lock.
 */
package com.oplus.sdp.dispatch2;

import com.oplus.sdp.apprecommend2.ListFactory;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class ChannelRegistry {

    public final List<String> channelTypes;
    public final ConcurrentHashMap<String, ChannelHandler> handlers;
    /**
     * Subset of handlers whose channel type lacks the word assistant.
     */
    public final ConcurrentHashMap<String, ChannelHandler> launcherHandlers;

    public ChannelRegistry() {
        this.channelTypes = ListFactory.listOf(new String[]{"breeno-launcher", "breeno-assistant", "breeno-launcher_2x4", "breeno-assistant_2x4", "subscription2x2-launcher", "subscription2x4-launcher", "subscription2x2-assistant", "subscription2x4-assistant"});
        this.handlers = new ConcurrentHashMap<>();
        this.launcherHandlers = new ConcurrentHashMap<>();
    }

    public static final Lazy<ChannelRegistry> instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            ChannelRegistryFactory.INSTANCE);
}
