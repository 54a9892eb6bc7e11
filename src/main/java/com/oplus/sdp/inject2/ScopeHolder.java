/*
 * BaseScope subclass that keeps one static, replaceable instance of its empty nested Holder class.
 */
package com.oplus.sdp.inject2;

import com.oplus.sdp.injectbase.BaseScope;

public final class ScopeHolder extends BaseScope {
    public static ScopeHolder.Holder holder = new ScopeHolder.Holder();

    public static final class Holder {
    }
}
