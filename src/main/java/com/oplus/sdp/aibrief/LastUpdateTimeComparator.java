/*
 * Maps each PantanalIntent to its last update time as a double, the sort key
 * refreshIntentsUpdateTime passes to Comparator.comparingDouble.
 */
package com.oplus.sdp.aibrief;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;

import java.util.function.ToDoubleFunction;

public final class LastUpdateTimeComparator implements ToDoubleFunction {
    @Override // java.util.function.ToDoubleFunction
    public final double applyAsDouble(Object obj) {
        return ((PantanalIntent) obj).getLastUpdateTime();
    }
}
