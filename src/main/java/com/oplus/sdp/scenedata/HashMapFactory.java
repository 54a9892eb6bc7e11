package com.oplus.sdp.scenedata;

import com.oplus.sdp.functions.Function0;
import com.oplus.sdp.internal.Lambda;

import java.util.HashMap;

/**
 * Each invoke returns a new empty HashMap; SceneDataManager uses it for its listener-to-intent-ids
 * map.
 */
public final class HashMapFactory extends Lambda implements Function0 {
    public static final HashMapFactory INSTANCE = new HashMapFactory();

    public HashMapFactory() {
        super(0);
    }

    @Override // com.oplus.sdp.functions.Function0
    public final Object invoke() {
        return new HashMap();
    }
}
