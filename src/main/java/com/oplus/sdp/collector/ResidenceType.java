package com.oplus.sdp.collector;

/**
 * The two residence places the residence collector keeps a fence around.
 */
public enum ResidenceType {
    HOME,
    COMPANY
}
