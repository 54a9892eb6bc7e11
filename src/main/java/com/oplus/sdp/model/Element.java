package com.oplus.sdp.model;

/**
 * An element that is either already resolved or loaded on demand.
 */
public interface Element {
}
