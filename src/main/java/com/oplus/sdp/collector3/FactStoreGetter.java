package com.oplus.sdp.collector3;

import com.oplus.metis.v2.factstore.FactStoreManager;
import com.oplus.sdp.wu.Function0;
import com.oplus.sdp.xu.Lambda;

/**
 * Zero-argument supplier of the FactStoreManager singleton, given to ZenModeDataCollector for its
 * focusModeController.
 */
public final class FactStoreGetter extends Lambda implements Function0 {
    public static final FactStoreGetter instance = new FactStoreGetter();

    @Override // com.oplus.sdp.wu.Function0
    public final Object invoke() {
        return FactStoreManager.Companion.getInstance();
    }

    public FactStoreGetter() {
        super(0);
    }
}
