/*
 * Supplies a rate-limit warning whose text is built only when get is called, from the config
 * limits, tag and third value. With defaults, tag t and value 130 it reads Allow 120/120000ms, but
 * t request 130.
 */
package com.oplus.sdp.chatty;

import com.oplus.sdp.track.ChattyMessage;

public final class ChattyMessageSupplier implements ChattyMessage {
    public final ChattyConfig config;
    public final String tag;
    public final long durationMs;

    public ChattyMessageSupplier(ChattyConfig config, String tag, long durationMs) {
        this.config = config;
        this.tag = tag;
        this.durationMs = durationMs;
    }

    @Override
    public Object get() {
        ChattyConfig config = this.config;
        String tag = this.tag;
        long durationMs = this.durationMs;
        return "Chatty!!! Allow " + config.maxCount + "/" + config.windowMs + "ms, but " + tag + " request " + durationMs + " in the recent period.";
    }
}
