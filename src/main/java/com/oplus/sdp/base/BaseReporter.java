package com.oplus.sdp.base;

/**
 * Base of the app's reporters. The callers use no members of it, so it declares none.
 */
public abstract class BaseReporter {
}
