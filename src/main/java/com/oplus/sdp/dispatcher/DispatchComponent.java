package com.oplus.sdp.dispatcher;

import android.content.Context;

import com.oplus.sdp.intent.IntentDispatchManager;

/**
 * The dispatch part of the intent service: holds the manager that sends intents to the sort
 * algorithm.
 */
public final class DispatchComponent {
    public final IntentDispatchManager intentDispatchManager;

    public DispatchComponent(Context context) {
        this.intentDispatchManager = new IntentDispatchManager(context);
    }
}
