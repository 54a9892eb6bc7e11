package com.oplus.sdp.chatty;

import android.os.Handler;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Holds the handler that flush messages go to; until the handler exists, message codes wait in
 * pendingMessages. Callers lock the dispatcher while they touch either.
 */
public final class MessageDispatcher {
    public Handler handler;
    public final Set<Integer> pendingMessages = new LinkedHashSet<>();

    public static final class Holder {
        public static final MessageDispatcher instance = new MessageDispatcher();
    }
}
