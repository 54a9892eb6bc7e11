/*
 * Zero-argument function that returns FactManager's main fact client cast to MainFactClient.
 * DeepThinkerLabelClient passes its shared INSTANCE to a per-instance lazy holder, so each client
 * performs the lookup once, on first use.
 */
package com.oplus.metis.v2.factstore.datacollect.userprofile;

import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.fact.MainFactClient;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeepThinkerMainFactClientSupplier extends Lambda<MainFactClient> implements Function0<MainFactClient> {
    public static final DeepThinkerMainFactClientSupplier INSTANCE = new DeepThinkerMainFactClientSupplier();

    public DeepThinkerMainFactClientSupplier() {
        super(0);
    }

    @Override
    public final MainFactClient invoke() {
        Object mainFactClient = FactManager.getInstance().getMainFactClient();
        return (MainFactClient) mainFactClient;
    }
}
