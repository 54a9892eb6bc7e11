/*
 * A Kotlin Function0 whose every invoke returns a new empty ArrayList; the shared INSTANCE is
 * handed to LazyKt.lazy so a list is built on first use.
 */
package com.oplus.metis.v2.util;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

public final class ArrayListSupplier extends Lambda implements Function0 {
    public static final ArrayListSupplier INSTANCE = new ArrayListSupplier();

    public ArrayListSupplier() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ArrayList<>();
    }
}
