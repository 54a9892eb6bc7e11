/*
 * Function0 that returns a new empty HashMap on each call; SceneDataManager uses it to build its
 * listener map lazily.
 */
package com.oplus.sdp.scenedata;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class HashMapFactory extends Lambda implements Function0 {
    public static final HashMapFactory INSTANCE = new HashMapFactory();

    public HashMapFactory() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new HashMap();
    }
}
