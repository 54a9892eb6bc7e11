/*
 * Base for back-press handlers: subclasses implement handleBackPress, and the shared public state
 * is an enabled flag that starts false, a thread-safe list of Cancellable registrations and an
 * optional onBackPressed function.
 */
package com.oplus.sdp.backpress;

import androidx.activity.Cancellable;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BackPressCallback {
    public boolean enabled = false;
    public final CopyOnWriteArrayList<Cancellable> callbacks = new CopyOnWriteArrayList<>();
    public Function0<Unit> onBackPressed;

    public abstract void handleBackPress();

}
