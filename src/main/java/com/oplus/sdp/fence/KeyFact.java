package com.oplus.sdp.fence;

/**
 * A fact given by key only: the request removes what is registered under the key.
 */
public final class KeyFact extends Fact {

    public KeyFact(String key) {
        super(key);
    }
}
