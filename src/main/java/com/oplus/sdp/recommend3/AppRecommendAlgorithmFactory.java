package com.oplus.sdp.recommend3;

import com.oplus.sdp.functions.Function0;
import com.oplus.sdp.internal.Lambda;

/**
 * Supplies the lazy singleton; each invoke builds a new AppRecommendAlgorithm.
 */
public final class AppRecommendAlgorithmFactory extends Lambda implements Function0 {
    public static final AppRecommendAlgorithmFactory INSTANCE = new AppRecommendAlgorithmFactory();

    public AppRecommendAlgorithmFactory() {
        super(0);
    }

    @Override // com.oplus.sdp.functions.Function0
    public final Object invoke() {
        return new AppRecommendAlgorithm();
    }
}
