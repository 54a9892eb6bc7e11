package com.oplus.sdp.processor;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.base.pantanal.scene.PantanalScene;

import java.util.function.ToDoubleFunction;

/**
 * A key extractor for Comparator.comparingDouble. Kind 0 reads a PantanalScene's score, kind 1 a
 * PantanalIntent's final score.
 */
public final class ScoreExtractor implements ToDoubleFunction {
    public final int kind;

    public ScoreExtractor(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.ToDoubleFunction
    public final double applyAsDouble(Object obj) {
        if (kind == 0) {
            return ((PantanalScene) obj).getScore();
        }
        return ((PantanalIntent) obj).getFinalScore();
    }
}
