package com.oplus.sdp.callback;

import java.util.List;

/**
 * Told the recommendations to show when a context changes: the context id and its recommended
 * items.
 */
public interface RecommendCallback {
    void onRecommend(String contextId, List recApps);
}
