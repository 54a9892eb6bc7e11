package com.oplus.sdp.fact;

/**
 * The plain BooleanFactCallback, passed to a DAO's getFact (recommend2.RecommendSort).
 */
public class SimpleBooleanFactCallback extends BooleanFactCallback {
}
