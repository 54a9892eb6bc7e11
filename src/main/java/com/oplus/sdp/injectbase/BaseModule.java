package com.oplus.sdp.injectbase;

/**
 * Base type of the injection modules (see inject2.Injector); it adds no state of its own.
 */
public abstract class BaseModule {
}
