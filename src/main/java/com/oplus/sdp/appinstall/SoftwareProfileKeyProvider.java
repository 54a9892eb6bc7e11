/*
 * Zero-argument function that derives the software-profile fence key by passing a fixed name to
 * ContextHolder.key; the collector's lazy field calls it at the first key comparison in
 * fenceListener.
 */
package com.oplus.sdp.appinstall;

import com.oplus.sdp.crypto.ContextHolder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SoftwareProfileKeyProvider extends Lambda implements Function0 {
    public static final SoftwareProfileKeyProvider INSTANCE = new SoftwareProfileKeyProvider();

    public SoftwareProfileKeyProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return ContextHolder.key("AppInstallSoftwareProfileFenceKey");
    }
}
