/*
 * Holds another Delegate in a public, mutable field that is set at construction.
 */
package com.oplus.sdp.inject2;

import com.oplus.sdp.injectbase.Delegate;

public final class DelegateWrapper implements Delegate {
    public Delegate delegate;

    public DelegateWrapper(Delegate delegate) {
        this.delegate = delegate;
    }
}
