package com.oplus.sdp.geometry;

/**
 * The target or source strategy handed to DispatchListener.onTransition. No caller reads any
 * member of it.
 */
public interface TransitionStrategy {
}
