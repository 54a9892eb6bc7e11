/*
 * Zero-argument function returning the main fact client from the FactManager singleton;
 * JointUpgradeAdapter wraps it in a lazy, so its result is cached after first use.
 */
package com.oplus.metis.v2.thirdparty.upgrade;

import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.fact.MainFactClient;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainFactClientProvider extends Lambda implements Function0 {
    public static final MainFactClientProvider INSTANCE = new MainFactClientProvider();

    public MainFactClientProvider() {
        super(0);
    }

    @Override
    public final MainFactClient invoke() {
        return FactManager.getInstance().getMainFactClient();
    }
}
