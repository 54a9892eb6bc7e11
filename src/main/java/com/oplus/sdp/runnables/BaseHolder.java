package com.oplus.sdp.runnables;

/**
 * Base of the static value holders in this package (see DefaultsHolder); it carries no state of
 * its own.
 */
public class BaseHolder {
}
