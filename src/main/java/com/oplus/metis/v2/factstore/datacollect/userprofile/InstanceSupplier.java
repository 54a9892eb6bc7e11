/*
 * Zero-argument function that builds a new DeepThinkerLabelClient each time it is invoked; the
 * synchronized lazy holder in that class calls it to create the shared instance.
 */
package com.oplus.metis.v2.factstore.datacollect.userprofile;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InstanceSupplier extends Lambda<DeepThinkerLabelClient> implements Function0<DeepThinkerLabelClient> {
    public static final InstanceSupplier INSTANCE = new InstanceSupplier();

    public InstanceSupplier() {
        super(0);
    }

    @Override
    public final DeepThinkerLabelClient invoke() {
        return new DeepThinkerLabelClient();
    }
}
