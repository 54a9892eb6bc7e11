/*
 * A no-argument Kotlin function object that builds a new AppRecommendAlgorithm each time it is
 * invoked. It serves as the lazy initializer for AppRecommendAlgorithm.instance.
 */
package com.oplus.sdp.recommend3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AppRecommendAlgorithmFactory extends Lambda implements Function0 {
    public static final AppRecommendAlgorithmFactory INSTANCE = new AppRecommendAlgorithmFactory();

    public AppRecommendAlgorithmFactory() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new AppRecommendAlgorithm();
    }
}
