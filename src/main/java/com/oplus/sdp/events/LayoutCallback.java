/*
 * Bridges a window-layout Consumer callback into a coroutine producer: every accepted value is
 * cast to WindowLayoutInfo, checked non-null and offered to the producer's send channel.
 */
package com.oplus.sdp.events;

import androidx.window.layout.WindowLayoutInfo;

import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.SendChannel;
import kotlin.jvm.internal.Intrinsics;

/**
 * 把收到的窗口布局信息转发给 {@link #target}。
 */
public final class LayoutCallback implements androidx.core.util.Consumer {
    public final ProducerScope target;

    public LayoutCallback(kotlinx.coroutines.channels.ProducerScope callback) {
        this.target = callback;
    }

    @Override
    public final void accept(Object value) {
        SendChannel channel = this.target;
        WindowLayoutInfo info = (WindowLayoutInfo) value;
        Intrinsics.checkNotNullExpressionValue(info, "info");
        // offer never suspends, so a value the channel cannot take at once is not delivered.
        channel.offer(info);
    }
}
