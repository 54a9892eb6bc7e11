/*
 * Declares an empty interface with no methods, constants or nested types.
 */
package com.oplus.sdp.apprecommend;

public interface RecommendEvents {

}
