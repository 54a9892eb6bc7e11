/*
 * Zero-argument factory returning GuaranteedIntentManager.getInstance();
 * GuaranteedIntentHolder.managerLazy runs it on first access, so the lookup happens once.
 */
package com.oplus.sdp.dispatch2;

import com.oplus.sdp.apprecommend2.GuaranteedIntentManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GuaranteedIntentManagerFactory extends Lambda implements Function0 {
    public static final GuaranteedIntentManagerFactory INSTANCE = new GuaranteedIntentManagerFactory();

    public GuaranteedIntentManagerFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return GuaranteedIntentManager.getInstance();
    }
}
