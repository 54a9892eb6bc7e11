/*
 * Zero-argument lambda that creates the empty PoiInterface listener list for StartServiceClient. A
 * lazy holder invokes it once, and each call returns a new ArrayList.
 */
package com.oplus.metis.v2.net;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class MListInterfaceFactory extends Lambda implements Function0 {
    public static final MListInterfaceFactory INSTANCE = new MListInterfaceFactory();

    public MListInterfaceFactory() {
        super(0);
    }

    @Override
    public final ArrayList<StartServiceClient.PoiInterface> invoke() {
        return new ArrayList<>();
    }
}
