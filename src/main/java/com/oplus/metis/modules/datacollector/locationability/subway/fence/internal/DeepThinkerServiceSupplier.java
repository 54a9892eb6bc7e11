/*
 * A singleton Function0 that returns the shared DeepThinkerRegisterRetryUtil instance. It serves
 * as a Lazy initializer, so the lookup waits until the first getValue.
 */
package com.oplus.metis.modules.datacollector.locationability.subway.fence.internal;

import com.oplus.sdp.deepthinker3.DeepThinkerRegisterRetryUtil;
import kotlin.jvm.internal.Lambda;

public final class DeepThinkerServiceSupplier extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final DeepThinkerServiceSupplier INSTANCE = new DeepThinkerServiceSupplier();

    public DeepThinkerServiceSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return DeepThinkerRegisterRetryUtil.Holder.instance;
    }
}
