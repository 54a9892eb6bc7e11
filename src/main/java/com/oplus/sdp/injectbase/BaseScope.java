package com.oplus.sdp.injectbase;

/**
 * Base type of the injection scopes (see inject2.ScopeHolder); it adds no state of its own.
 */
public abstract class BaseScope {
}
