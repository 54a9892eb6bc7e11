package com.oplus.sdp.crypto;

import com.oplus.sdp.kotlin.Lazy;
import com.oplus.sdp.kotlin.LazyThreadSafetyMode;
import com.oplus.sdp.startup.StartUpUtils;

/**
 * Holds a single instance, created by HolderSupplier on first access.
 */
public final class Holder {
    public static final Lazy<Holder> instance$delegate = StartUpUtils.lazy(LazyThreadSafetyMode.SYNCHRONIZED, HolderSupplier.INSTANCE);
}
