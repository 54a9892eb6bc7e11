package com.oplus.sdp.chatty;

import android.os.Handler;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the handler that flush messages go to; until the handler exists, their tasks wait in
 * pendingMessages under their message codes. Callers lock the dispatcher while they touch either.
 */
public final class MessageDispatcher {
    public Handler handler;
    public final Map<Integer, Runnable> pendingMessages = new LinkedHashMap<>();

    public static final class Holder {
        public static final MessageDispatcher instance = new MessageDispatcher();
    }
}
