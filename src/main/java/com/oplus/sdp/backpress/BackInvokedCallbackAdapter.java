/*
 * Adapts either a Kotlin no-argument function (type 0) or a Runnable to the platform
 * OnBackInvokedCallback, so one class can be registered for back invocation in both cases.
 */
package com.oplus.sdp.backpress;

import android.window.OnBackInvokedCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class BackInvokedCallbackAdapter implements OnBackInvokedCallback {
    public final int type;
    public final Object target;

    /**
     * The target must match the type, or the cast in onBackInvoked throws ClassCastException.
     */
    public BackInvokedCallbackAdapter(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    // Type 0 wraps a back-invoked function, any other type wraps a Runnable.
    @Override
    public final void onBackInvoked() {
        switch (this.type) {
            case 0: {
                Function0 onBackInvoked = (Function0) this.target;
                // With type 0, a null target fails here before anything is invoked.
                Intrinsics.checkNotNullParameter(onBackInvoked, "$onBackInvoked");
                onBackInvoked.invoke();
                return;
            }
            default:
                ((Runnable) this.target).run();
                return;
        }
    }
}
