/*
 * Marker interface with no methods, implemented by AppRecommendAlgorithm.
 */
package com.oplus.sdp.recommend3;

public interface RecommendAlgorithm {
}
