package com.oplus.sdp.backpress;

import com.oplus.sdp.functions.Function0;
import com.oplus.sdp.runtime.Unit;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts disabled, so the dispatcher searches skip it until enabled is set true.
 */
public abstract class BackPressCallback {
    public boolean enabled = false;
    public final CopyOnWriteArrayList<CancelHandle> callbacks = new CopyOnWriteArrayList<>();
    public Function0<Unit> onBackPressed;

    public abstract void handleBackPress();

}
