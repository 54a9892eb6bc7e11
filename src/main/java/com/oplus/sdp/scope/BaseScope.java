package com.oplus.sdp.scope;

/**
 * The base scope provider that registry2.ServiceRegistry lists after ModelAccess; it holds no
 * state of its own.
 */
public final class BaseScope {
    public static final BaseScope INSTANCE = new BaseScope();

    private BaseScope() {
    }
}
