/*
 * Looks up the CardHandler registered under an action key in the concurrent handlers map and
 * passes it the Bundle; an action with no handler is silently ignored.
 */
package com.oplus.sdp.card2;

import android.os.Bundle;

import com.oplus.apprecommend.decision.sort.processor.AppUserEventProcessor;

import java.util.concurrent.ConcurrentHashMap;

public final class CardDispatcher {
    public static volatile CardDispatcher INSTANCE;
    public CardRepository cardRepository;
    public CardStore cardStore;
    public AppUserEventProcessor userEventProcessor;
    public ConcurrentHashMap handlers = new ConcurrentHashMap();

    public final void dispatch(Bundle params, String action) {
        // ConcurrentHashMap rejects null keys, so a null action throws NullPointerException here.
        CardHandler handler = (CardHandler) handlers.get(action);
        if (handler == null) return;
        handler.handle(params);
    }
}
