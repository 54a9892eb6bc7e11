package com.oplus.sdp.events;

import androidx.window.layout.WindowLayoutInfo;

import com.oplus.sdp.jv.e;
import com.oplus.sdp.jv.s;
import com.oplus.sdp.xu.i;

/**
 * 把收到的窗口布局信息转发给 {@link #target}。
 */
public final class LayoutCallback implements com.oplus.sdp.m0.a {
    public final e target;

    public LayoutCallback(com.oplus.sdp.jv.a callback) {
        this.target = callback;
    }

    /**
     * value must be a WindowLayoutInfo. Any other type throws ClassCastException before the check
     * on the next lines runs.
     */
    @Override
    public final void accept(Object value) {
        s channel = this.target;
        WindowLayoutInfo info = (WindowLayoutInfo) value;
        i.h(info, "info");
        channel.n(info);
    }
}
