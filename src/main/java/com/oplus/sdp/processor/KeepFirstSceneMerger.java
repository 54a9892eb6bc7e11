/*
 * A merge function for collecting scenes into a map: when two entries share a key, the scene that
 * arrived first is kept and the later one is dropped.
 */
package com.oplus.sdp.processor;

import com.oplus.contextaware.base.pantanal.scene.PantanalScene;

import java.util.function.BinaryOperator;

public final class KeepFirstSceneMerger implements BinaryOperator {
    @Override // java.util.function.BiFunction
    public final Object apply(Object obj, Object obj2) {
        PantanalScene first = (PantanalScene) obj;
        PantanalScene second = (PantanalScene) obj2;
        return first;
    }
}
