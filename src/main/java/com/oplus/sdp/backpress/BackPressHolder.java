/*
 * Holds the function to call on back invocation, plus a mutable enabled flag, a lock object and a
 * raw callback list that callers share.
 */
package com.oplus.sdp.backpress;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import java.util.ArrayList;

public final class BackPressHolder {
    public final Function0<Unit> onBackInvoked;
    public boolean enabled;
    public final Object lock = new Object();
    public final ArrayList callbacks = new ArrayList<>();

    public BackPressHolder(java.util.concurrent.Executor owner, Function0<Unit> onBackInvoked) {
        this.onBackInvoked = onBackInvoked;
    }

}
