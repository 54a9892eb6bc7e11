/*
 * Supplies a new empty ArrayList each time invoke runs; the shared INSTANCE serves as the lazy
 * initializer for HealthLaunchStateManager's listener list.
 */
package com.oplus.sdp.health;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class ListenerListFactory extends Lambda implements Function0 {
    public static final ListenerListFactory INSTANCE = new ListenerListFactory();

    public ListenerListFactory() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new ArrayList();
    }
}
