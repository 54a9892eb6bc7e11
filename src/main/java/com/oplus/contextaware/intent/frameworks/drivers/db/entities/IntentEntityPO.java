/*
 * Keeps one action string, set once by the constructor; a null action is refused with an
 * exception, so getAction never yields null.
 */
package com.oplus.contextaware.intent.frameworks.drivers.db.entities;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class IntentEntityPO {

    private final String action;

    public IntentEntityPO(String action) {
        Intrinsics.checkNotNullParameter(action, "action");
        this.action = action;
    }

    public final String getAction() {
        return this.action;
    }
}
