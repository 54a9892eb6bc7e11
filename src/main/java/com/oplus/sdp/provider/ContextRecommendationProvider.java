package com.oplus.sdp.provider;

import com.oplus.sdp.callback.RecommendCallback;

/**
 * Serves context recommendations to registered callbacks. Koin binds it to the
 * ContextRecommendManager instance.
 */
public interface ContextRecommendationProvider {
    void addCallback(RecommendCallback callback);
}
