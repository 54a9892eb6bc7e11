/*
 * Keeps one Holder, created on first access through a synchronized Lazy with HolderSupplier as its
 * factory.
 */
package com.oplus.sdp.crypto;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

public final class Holder {
    public static final Lazy<Holder> instance$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, HolderSupplier.INSTANCE);
}
