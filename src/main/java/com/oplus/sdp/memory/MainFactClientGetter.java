/*
 * Initializer that fetches the main fact client from FactManager's instance each time it is
 * invoked; the shared INSTANCE holds no state.
 */
package com.oplus.sdp.memory;

import com.oplus.metis.v2.fact.FactManager;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainFactClientGetter extends Lambda implements Function0 {
    public static final MainFactClientGetter INSTANCE = new MainFactClientGetter();

    public MainFactClientGetter() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return FactManager.getInstance().getMainFactClient();
    }
}
