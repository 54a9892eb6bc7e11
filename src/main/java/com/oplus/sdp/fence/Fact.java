package com.oplus.sdp.fence;

/**
 * One entry of a FactRequest: the fact key it concerns.
 */
public abstract class Fact {

    public final String key;

    public Fact(String key) {
        this.key = key;
    }
}
