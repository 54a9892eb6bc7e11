package com.oplus.metis.modules.datacollector.locationability.subway.fence.internal;

import com.oplus.sdp.deepthinker3.DeepThinkerRegisterRetryUtil;
import com.oplus.sdp.xu.j;

/**
 * Supplies the shared DeepThinkerRegisterRetryUtil instance; one INSTANCE serves every lazy
 * lookup.
 */
public final class DeepThinkerServiceSupplier extends j implements com.oplus.sdp.wu.a {
    public static final DeepThinkerServiceSupplier INSTANCE = new DeepThinkerServiceSupplier();

    public DeepThinkerServiceSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return DeepThinkerRegisterRetryUtil.Holder.instance;
    }
}
