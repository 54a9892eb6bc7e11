package com.oplus.sdp.injectbase;

/**
 * Marker type of an object an injection wrapper forwards to (see inject2.DelegateWrapper).
 */
public interface Delegate {
}
